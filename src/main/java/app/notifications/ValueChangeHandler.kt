package app.notifications

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Handler das mudanças de valor da tela de tema: grava a escolha via
 * [StringPrefWriter].
 */
internal fun ValueChangeHandler(
    kind: Int,
    viewModel: ThemeViewModel,
    value: String,
): () -> Unit = when (kind) {
    // Both branches build the same action, so the value of kind doesn't change what is written.
    0 -> {
        {
            viewModel.viewModelScope.launch {
                StringPrefWriter(viewModel, value).write()
            }
            // Ends the lambda on Unit so the Job returned by launch doesn't become its result and
            // the type stays () -> Unit.
            Unit
        }
    }
    else -> {
        {
            viewModel.viewModelScope.launch {
                StringPrefWriter(viewModel, value).write()
            }
            Unit
        }
    }
}
