package reports

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import dashboard.DashboardScreen

/** The "Relatórios" tab (NavComposables kind 3): the reports screen, whose upsell cards call onReportClick. */
@Composable
fun TabReportsRoute(onReportClick: () -> Unit, navController: NavController) {
    DashboardScreen(onReportClick)
}
