package app.dashboard

import app.budget.HomeSnapshot
import app.finance.FinancialInsight
import java.time.LocalDate
import java.time.YearMonth

/** The home of a month: its snapshot, whether demo data is shown and the insights. */
data class DashboardUiState(
    val loading: Boolean,
    val month: YearMonth,
    val today: LocalDate,
    val summary: HomeSnapshot?,
    val isDemo: Boolean,
    val insights: List<FinancialInsight>?,
)
