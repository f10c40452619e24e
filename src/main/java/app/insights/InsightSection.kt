/*
 * Holds the insights list screen state, which starts as loading with no sections.
 */
package app.insights

data class InsightsUiState(
    val loading: Boolean = true,
    val sections: List<InsightSection> = emptyList(),
)
