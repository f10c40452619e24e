package app.insights

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppFeature
import app.finance.InsightRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import settings.RemoteSettingsRepository

/**
 * ViewModel dedicado à tela de detalhe de um insight. Lê o argumento `id`
 * de [SavedStateHandle] e expõe o modelo já mapeado para a tela, sem
 * depender do estado completo da lista de insights. Também expõe
 * [lumiEnabled], o estado da feature LUMI_INSIGHTS.
 */
class InsightDetailViewModel(
    private val repository: InsightRepository,
    appConfig: RemoteSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * When the route has no id, this falls back to an empty string, which matches no insight, so
     * insight stays null.
     */
    val insightId: String = savedStateHandle["id"] ?: ""

    /**
     * This is null both before the first load and when the id is missing or dismissed.
     * distinctUntilChanged skips re-emitting when only other insights change.
     */
    val insight: StateFlow<InsightUiModel?> =
        repository.insights
            .map { insights -> insights.find { it.id == insightId }?.toUiModel() }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * This starts as true, so Lumi stays enabled until the config emits.
     */
    val lumiEnabled: StateFlow<Boolean> =
        appConfig
            .isEnabled(AppFeature.LUMI_INSIGHTS)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    /**
     * The dismiss runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
     */
    fun dismiss() {
        viewModelScope.launch {
            repository.dismiss(insightId)
        }
    }
}
