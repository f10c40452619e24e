/*
 * Builds the monthly dashboard from the state flows of DashboardViewModel. The plan string decides
 * which sections appear. The month selector changes the month inside the view model, and the
 * summary, chart and trend sections follow from its flows. Until the first report arrives, only a
 * loading text shows. Locked features show a ModalSheet whose action calls onReportClick, so the
 * caller decides where the upgrade flow goes.
 */
package dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ArxCard
import components.ScreenContainer
import core.MonthSelector
import csv.exportCsv
import months.formatMonth
import summary.MonthSummary
import app.theme.LocalSpacing
import widgets.ExpenseCategoryChart
import widgets.ModalSheet
import widgets.TrendSection

@Composable
fun DashboardScreen(onReportClick: () -> Unit) {
    val viewModel: DashboardViewModel = hiltViewModel()
    val context = LocalContext.current
    // Each collectAsStateWithLifecycle subscribes only while the screen is at least started, which
    // also keeps the view model's WhileSubscribed flows active.
    val month by viewModel.currentMonthState.collectAsStateWithLifecycle()
    val report by viewModel.overviewState.collectAsStateWithLifecycle()
    val combined by viewModel.trendState.collectAsStateWithLifecycle()
    val plan by viewModel.planStateFlow.collectAsStateWithLifecycle()
    // Tiers nest. "pro" sets both flags, "plus" sets only isPlus, and "free" or any other string
    // sets neither.
    val isPlus = plan == "plus" || plan == "pro"
    val isPro = plan == "pro"

    ScreenContainer {
        MonthSelector(
            monthLabel = formatMonth(month),
            onPrevious = viewModel::prev,
            onNext = viewModel::next,
        )

        // `report` is a delegated property, so Kotlin cannot smart-cast it after a null check.
        // Copying it into a local value lets `current` be used as non-null below.
        val current = report
        if (current == null) {
            Text("Carregando…")
        } else {
            ArxCard(highlighted = true) {
                MonthSummary(current)
            }

            // Seção Gastos por categoria
            Text(
                "Gastos por categoria",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium,
            )
            ExpenseCategoryChart(current.byCategory)
            // For "plus", the trend section appears only once all three months have loaded. Until
            // then it renders nothing, with no loading text.
            if (isPlus) {
                val data = combined
                if (data != null) {
                    TrendSection(data)
                }
            } else {
                // Free users see this upsell in place of the trend and get no export sheet at all.
                // For example, "free" shows only this sheet, while "plus" shows the trend plus the
                // CSV sheet.
                ModalSheet(
                    title = "Relatório detalhado",
                    message = "Compare com o mês anterior e veja a tendência dos últimos 3 meses. Disponível nos planos Plus e Pro.",
                    onActionClick = onReportClick,
                )
            }

            if (isPro) {
                // The lambda captures the report and month from this composition, so the export
                // uses whatever month is on screen when tapped.
                FilledTonalButton(
                    onClick = { exportCsv(context, current, month) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The icon has a null content description because the text next to it already
                    // names the action.
                    Icon(Icons.Filled.FileDownload, null)
                    Text("Exportar CSV", Modifier.padding(start = LocalSpacing.current.sm))
                }
            } else if (isPlus) {
                // Reached only on "plus", because "pro" takes the export branch above.
                ModalSheet(
                    title = "Exportação de dados",
                    message = "Exporte o relatório em CSV. Disponível no plano Pro.",
                    onActionClick = onReportClick,
                )
            }
        }
    }
}
