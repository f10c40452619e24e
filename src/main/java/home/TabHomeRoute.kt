package home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.budget.MonthOverview
import app.components.SectionHeader
import app.config.Banner
import app.dashboard.BalanceSection
import app.dashboard.BannerPreferenceSaver
import app.dashboard.DashboardHeader
import app.dashboard.DashboardUiState
import app.dashboard.DashboardViewModel
import app.dashboard.NextStepSection
import app.dashboard.PrivacyToggler
import app.dashboard.SetupBanner
import app.money.CurrencyFormatter
import app.money.Money
import app.theme.ArxTheme
import app.ui.ArxCard
import app.ui.SummaryRow
import kotlinx.coroutines.launch

/**
 * The "Início" tab: the header (greeting, month switcher, the eye that hides the values, Lumi), the config's
 * banner until it is dismissed, the setup banner while a journey step is missing, "Saldo atual" and
 * "Disponível de verdade", the journey's next step, the month's summary, and the ads slot when the ads gate
 * opens it.
 */
@Composable
fun TabHomeRoute(
    onOpenAssistant: () -> Unit,
    onOpenJourney: () -> Unit,
    onOpenSetup: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    val state by viewModel.dashboardState.collectAsStateWithLifecycle()
    val month by viewModel.period.currentMonth.collectAsStateWithLifecycle()
    val mood by viewModel.modeState.collectAsStateWithLifecycle()
    val hideValues by viewModel.privacyState.collectAsStateWithLifecycle()
    val plan by viewModel.planState.collectAsStateWithLifecycle()
    val banners by viewModel.bannerState.collectAsStateWithLifecycle()
    val showAds by viewModel.adsState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val formatAmount: (Money) -> String = { if (hideValues) "R$ ••••••" else CurrencyFormatter.format(it) }
    val spacing = ArxTheme.spacing

    LazyColumn(
        modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = spacing.screen, vertical = spacing.md),
        verticalArrangement = Arrangement.spacedBy(spacing.md),
    ) {
        item {
            DashboardHeader(
                mood, "", month, viewModel.period::previousMonth, viewModel.period::nextMonth,
                { scope.launch { PrivacyToggler(viewModel).run() } }, onOpenAssistant, hideValues,
            )()
        }
        val banner = banners?.let { (config, dismissed) -> config.banners.firstOrNull { it.id !in dismissed } }
        if (banner != null) {
            item { AnnouncementCard(banner) { scope.launch { BannerPreferenceSaver(viewModel, banner.id).run() } } }
        }
        val summary = (state as DashboardUiState).summary
        if (summary == null) {
            item { Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
            return@LazyColumn
        }
        // The journey's three plan steps: a bank connected (the bank plan counts it), a debt, a goal.
        val banks = (plan?.banks ?: 0) > 0
        val hasDebts = summary.debtDashboard.activeDebtCount > 0
        val hasGoal = summary.topGoal != null
        val done = listOf(banks, hasDebts, hasGoal).count { it }
        if (done < 3) {
            item { SetupBanner(hasDebts, hasGoal, banks, onOpenSetup) }
        }
        item {
            ArxCard(contentPadding = PaddingValues(0.dp)) {
                BalanceSection(formatAmount, summary.myMoney.totalBalance.cents, true, summary.monthOverview.freeMoney.cents)()
            }
        }
        item {
            val next = when {
                !banks -> "Conectar banco"
                !hasDebts -> "Cadastrar dívidas"
                !hasGoal -> "Definir uma meta"
                else -> "Tudo em dia por aqui"
            }
            ArxCard(Modifier.clickable(onClick = onOpenJourney), contentPadding = PaddingValues(0.dp)) { NextStepSection(done, next)() }
        }
        item { HomeMonthSummary(summary.monthOverview, formatAmount) }
        if (showAds) {
            item { AdSlot() }
        }
    }
}

/** "Este mês": what came in, what went out and the result (the labels of MonthFormatter.MonthBars). */
@Composable
fun HomeMonthSummary(month: MonthOverview, formatAmount: (Money) -> String) {
    ArxCard {
        SectionHeader("Este mês")
        SummaryRow("Entradas") { Text(formatAmount(month.income)) }
        SummaryRow("Saídas") { Text(formatAmount(month.expenses)) }
        SummaryRow("Resultado", highlighted = true) { Text(formatAmount(Money(month.income.cents - month.expenses.cents))) }
    }
}

/** A banner of the app config: its title, its message and "Fechar", which dismisses it for good. */
@Composable
fun AnnouncementCard(banner: Banner, onDismiss: () -> Unit) {
    ArxCard(highlighted = true) {
        Text(banner.title, style = MaterialTheme.typography.titleSmall)
        Text(banner.message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        TextButton(onClick = onDismiss) { Text("Fechar") }
    }
}

/** Stand-in for the ads SDK's banner (no ads service is used here): a plain slot that says what it holds. */
@Composable
fun AdSlot() {
    Surface(Modifier.fillMaxWidth().height(56.dp), color = MaterialTheme.colorScheme.surfaceContainerHigh) {
        Box(contentAlignment = Alignment.Center) { Text("Publicidade", style = MaterialTheme.typography.labelMedium) }
    }
}
