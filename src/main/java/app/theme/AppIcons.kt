/*
 * Maps the app's icon roles onto Material outlined icons, so screens name a role and this object
 * picks the glyph. The three onboarding icons are fixed values, while the step icons are functions
 * that return an icon on each call.
 */
package app.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.MoneyOff
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own icons: the onboarding focus options (save, pay off debts, organise) and the journey's steps. */
object AppIcons {
    val economizar: ImageVector = Icons.Outlined.Savings
    val quitarDividas: ImageVector = Icons.Outlined.MoneyOff
    val organizar: ImageVector = Icons.Outlined.Checklist

    fun bank(): ImageVector = Icons.Outlined.AccountBalance

    fun debts(): ImageVector = Icons.Outlined.CreditCard

    fun goal(): ImageVector = Icons.Outlined.Flag

    fun lock(): ImageVector = Icons.Outlined.Lock
}
