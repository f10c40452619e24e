package app.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.MoneyOff
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own icons for the onboarding focus options (save, pay off debts, organise). */
object AppIcons {
    val economizar: ImageVector = Icons.Outlined.Savings
    val quitarDividas: ImageVector = Icons.Outlined.MoneyOff
    val organizar: ImageVector = Icons.Outlined.Checklist
}
