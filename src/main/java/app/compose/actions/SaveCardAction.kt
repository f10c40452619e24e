package app.compose.actions

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/**
 * The form of SaveAccountAction kind 0 (SaveAccountAction.kt is compiled lambda code and stays out
 * of the build): saves the card of the limit form, then runs [onDone] at once.
 */
internal fun SaveAccountAction(
    viewModel: FinanceViewModel,
    id: Long?,
    onDone: () -> Unit,
    nameState: MutableState<String>,
    numberState: MutableState<String>,
    balanceState: MutableLongState,
    closingDayState: MutableState<String>,
    dueDayState: MutableState<String>,
): () -> Unit = {
    // Empty or non-numeric days fall back to 20 (closing) and 28 (due); saveCard coerces them.
    viewModel.saveCard(
        name = nameState.value,
        cardId = id,
        description = numberState.value.ifBlank { null },
        limit = balanceState.longValue,
        billingDay = closingDayState.value.toIntOrNull() ?: 20,
        dueDay = dueDayState.value.toIntOrNull() ?: 28,
    )
    onDone()
}
