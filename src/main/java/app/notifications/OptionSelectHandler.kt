package app.notifications

import androidx.lifecycle.viewModelScope
import app.finance.InsightSensitivity
import kotlinx.coroutines.launch

/**
 * Handler dos cliques na lista de opções da tela de Preferências: grava a opção
 * escolhida via [OptionPrefWriter].
 */
internal fun OptionSelectHandler(
    kind: Int,
    viewModel: PreferencesViewModel,
    option: InsightSensitivity,
): () -> Unit = when (kind) {
    // Both branches build the same action, so the value of kind only tells the row click apart
    // from the radio click.
    0 -> {
        {
            viewModel.viewModelScope.launch {
                OptionPrefWriter(viewModel, option).write()
            }
            // Ends the lambda on Unit so the Job returned by launch doesn't become its result and
            // the type stays () -> Unit.
            Unit
        }
    }
    else -> {
        {
            viewModel.viewModelScope.launch {
                OptionPrefWriter(viewModel, option).write()
            }
            Unit
        }
    }
}
