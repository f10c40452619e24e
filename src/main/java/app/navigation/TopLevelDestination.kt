package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ShowChart
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.ui.graphics.vector.ImageVector

/** The tabs of the main scaffold's bottom bar, in the order they show. */
enum class TopLevelDestination(val route: String, val label: String, val icon: ImageVector) {
    HOME("home", "Início", Icons.Outlined.Home),
    DEBTS("debts", "Dívidas", Icons.Outlined.CreditCard),
    GOALS("goals", "Metas", Icons.Outlined.Flag),
    REPORTS("reports", "Relatórios", Icons.AutoMirrored.Outlined.ShowChart),
    MORE("more", "Mais", Icons.Outlined.MoreHoriz),
}
