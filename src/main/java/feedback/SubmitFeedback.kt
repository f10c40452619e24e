/*
 * Holds the feedback form state in one StateFlow. Setters copy in single fields, and submit turns
 * a snapshot into a FeedbackEntry for the repository. The sending and outcome fields bracket each
 * request for the UI.
 */
package feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.FeedbackEntry
import model.FeedbackRepository
import model.FeedbackType
import app.prefs.PrivacyPrefs

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val repository: FeedbackRepository,
    private val privacy: PrivacyPrefs,
) : ViewModel() {

    /**
     * The defaults apply until the privacy preference is read in init.
     */
    private val _uiState = MutableStateFlow(
        State(
            type = FeedbackType.SUGGESTION,
            message = "",
            includeTechnical = true,
            sending = false,
            outcome = null,
        ),
    )
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    init {
        // O checkbox de informações técnicas assume o valor salvo nas preferências de privacidade.
        viewModelScope.launch {
            // Reads only the first value of the preference, so later changes to it are not
            // followed. The result replaces includeTechnical whenever it arrives.
            _uiState.update { it.copy(includeTechnical = privacy.feedbackFlow.first()) }
        }
    }

    fun selectType(type: FeedbackType) {
        _uiState.update { it.copy(type = type) }
    }

    fun setMessage(message: String) {
        _uiState.update { it.copy(message = message) }
    }

    fun setIncludeTechnical(includeTechnical: Boolean) {
        _uiState.update { it.copy(includeTechnical = includeTechnical) }
    }

    fun submit() {
        // The entry is built from this snapshot, taken before the flags change, so later edits do
        // not reach the request.
        val current = _uiState.value
        // Clearing outcome here lets a repeated identical result still register as a change for
        // observers.
        _uiState.update { it.copy(sending = true, outcome = null) }
        viewModelScope.launch {
            val entry = FeedbackEntry(
                type = current.type,
                message = current.message.trim(),
                includeTechnical = current.includeTechnical,
                createdAt = Instant.now(),
            )
            // The returned outcome is stored together with sending = false in one update.
            val outcome = repository.submitFeedback(entry)
            _uiState.update { it.copy(sending = false, outcome = outcome) }
        }
    }
}
