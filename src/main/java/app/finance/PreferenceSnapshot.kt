/*
 * Holds the insight thresholds. The default values are exactly the BALANCED preset, and the
 * companion maps each sensitivity to its preset.
 */
package app.finance

/** Thresholds of the insight rules (InsightComposer.compose); money in cents. */
data class PreferenceSnapshot(
    val freeBalanceFraction: Double = 0.1,
    val minRecurringCount: Int = 2,
    val minCategoryCents: Long = 5_000L,
    val categoryOverAvgMargin: Double = 0.2,
    val savingsMinCents: Long = 2_000L,
    val spikeFactor: Double = 0.25,
    val unusualMinCents: Long = 10_000L,
    val unusualFactor: Double = 3.0,
    val goalProgressMin: Float = 0.75f,
    val underBudgetFraction: Double = 0.25,
    val maxInsights: Int = 6,
) {
    companion object {
        /** Fewer and larger findings for CONSERVATIVE, more and smaller ones for SENSITIVE. */
        fun forSensitivity(sensitivity: InsightSensitivity): PreferenceSnapshot = when (sensitivity) {
            // Only these four fields change from the defaults: a 10000-cent category floor, a 0.4
            // margin over the average, a factor of 4.0 and at most 4 insights.
            InsightSensitivity.CONSERVATIVE -> PreferenceSnapshot(minCategoryCents = 10_000L, categoryOverAvgMargin = 0.4, unusualFactor = 4.0, maxInsights = 4)
            InsightSensitivity.BALANCED -> PreferenceSnapshot()
            // The opposite direction: a 2000-cent floor, a 0.1 margin, a factor of 2.5 and up to
            // 10 insights.
            InsightSensitivity.SENSITIVE -> PreferenceSnapshot(minCategoryCents = 2_000L, categoryOverAvgMargin = 0.1, unusualFactor = 2.5, maxInsights = 10)
        }
    }
}
