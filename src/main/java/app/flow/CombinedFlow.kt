package app.flow

import app.budget.Budget
import app.budget.MonthOverview
import app.finance.usecase.PeriodSummaryTransform
import app.finance2.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The overview of a period, again whenever its transactions or its budget change. */
class CombinedFlow(
    transactions: Flow<List<Transaction>>,
    periodData: Flow<Budget>,
    transform: PeriodSummaryTransform,
) : Flow<MonthOverview> by combine(transactions, periodData, { t, b -> transform(t, b) })
