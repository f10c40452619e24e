/*
 * Builds the list of active insights from four sources: database changes, the insight frequency,
 * the dismissed ids and the INSIGHTS flag. The list is recomputed whenever any of them emits.
 * dismiss only records the id in preferences; the list drops the insight once dismissedFlow
 * carries it.
 */
package insights

import app.config.AppFeature
import app.dates.TimeSource
import app.finance.FinancialInsight
import app.finance.InsightRepository
import app.finance.PreferenceSnapshot
import app.insight.InsightDatabaseHolder
import app.insight.InsightPreferences
import app.insight.MonthlySummaryBuilder
import app.insights2.InsightComposer
import java.time.YearMonth
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import settings.RemoteSettingsRepository

/**
 * The insight engine: the current month's inputs from [builder] run through the rules of
 * InsightComposer again whenever the data, the settings or the config change.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class InsightRepositoryImpl(
    private val builder: MonthlySummaryBuilder,
    @Suppress("UNUSED_PARAMETER") rules: InsightComposer,
    private val preferences: InsightPreferences,
    private val appConfig: RemoteSettingsRepository,
    private val database: InsightDatabaseHolder,
    private val clock: TimeSource,
) : InsightRepository {

    /**
     * combine emits nothing until every source has emitted once. The database value is only a
     * trigger and is discarded.
     */
    override val insights: Flow<List<FinancialInsight>> = combine(
        database.changes(),
        preferences.frequencyFlow,
        preferences.dismissedFlow,
        appConfig.isEnabled(AppFeature.INSIGHTS),
    ) { _, frequency, dismissed, enabled -> Triple(frequency, dismissed, enabled) }
        .mapLatest { (frequency, dismissed, enabled) ->
            if (!enabled) return@mapLatest emptyList()
            // mapLatest cancels a load still running when a newer emission arrives. The month is
            // read from the injected clock on each run.
            val inputs = builder.loadMonthlySummary(YearMonth.now(clock.clock))
            // Dismissed ids are removed after composing, so a change of frequency never brings
            // back a dismissed insight.
            InsightComposer.compose(inputs, PreferenceSnapshot.forSensitivity(frequency)).filter { it.id !in dismissed }
        }

    override suspend fun dismiss(id: String) = preferences.dismiss(id)
}
