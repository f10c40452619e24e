/*
 * An observable list of insights, plus a suspend dismiss that takes an insight's string id.
 */
package app.finance

import kotlinx.coroutines.flow.Flow

/** The insights of the current month, dismissed ones left out (SwitchingProvider binding 11). */
interface InsightRepository {
    val insights: Flow<List<FinancialInsight>>

    suspend fun dismiss(id: String)
}
