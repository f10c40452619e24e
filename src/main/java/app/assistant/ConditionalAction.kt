/*
 * Builds click lambdas. The branch of conditionalAction is fixed by the flag passed at creation,
 * while submitText reads the text state only when the lambda runs.
 */
package app.assistant

import androidx.compose.runtime.MutableState

internal fun conditionalAction(clear: Boolean, whenTrue: () -> Unit, whenFalse: () -> Unit): () -> Unit = {
    if (clear) {
        whenTrue()
    } else {
        whenFalse()
    }
}

internal fun submitText(
    text: MutableState<String>,
    onSubmit: (CharArray?) -> Unit,
    allowEmpty: Boolean,
): () -> Unit = {
    val chars = text.value.toCharArray()
    // Texto vazio vira null, a menos que seja permitido
    onSubmit(if (chars.isEmpty() && !allowEmpty) null else chars)
}
