/*
 * Status label, tone and icon chosen together for one connection status.
 */
package app.bank

import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.StatusTone

data class BankStatusPresentation(
    val label: String,
    val tone: StatusTone,
    val icon: ImageVector,
)
