package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the home's "Disponível de verdade" row. */
val availableBalanceIcon: ImageVector = Icons.Outlined.AccountBalanceWallet
