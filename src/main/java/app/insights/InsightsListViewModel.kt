/*
 * Builds the insights list screen state from the repository's insight stream and forwards
 * dismissals to the repository. Each emission rebuilds every section in InsightGroup declaration
 * order, placing each insight in the group its resolveCategory returns.
 */
package app.insights

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance.InsightGroup
import app.finance.InsightRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InsightsListViewModel(
    private val repository: InsightRepository,
) : ViewModel() {
    /**
     * Within a group, insights run newest createdAt first, so 20 comes before 10. The default
     * loading state shows until the first emission, and WhileSubscribed(5_000) keeps collecting
     * for five seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<InsightsUiState> =
        repository.insights
            .map { insights ->
                val sections =
                    InsightGroup.entries.mapNotNull { group ->
                        val groupInsights =
                            insights
                                .filter { it.resolveCategory() == group }
                                .sortedByDescending { it.createdAt }
                                .map { it.toUiModel() }
                        // Groups with uiVisible false, and groups with no insights, are dropped,
                        // so nothing at all leaves the screen's empty card.
                        groupInsights
                            .takeIf { group.uiVisible && it.isNotEmpty() }
                            ?.let { InsightSection(group = group, insights = groupInsights) }
                    }
                // Loading turns false even with no sections, which separates an empty result from
                // loading.
                InsightsUiState(
                    loading = false,
                    sections = sections,
                )
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = InsightsUiState(),
            )

    /**
     * Runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
     */
    fun dismiss(id: String) {
        viewModelScope.launch {
            repository.dismiss(id)
        }
    }
}
