/*
 * Saves the debt form by reading each state holder at click time and passing the parsed values to
 * DebtViewModel.saveDebt.
 */
package app.debt

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.finance2.DebtKind
import java.time.LocalDate

/**
 * Implements () -> Unit so it can be passed directly as a button's onClick.
 */
class SaveDebtAction(private val viewModel: DebtViewModel, private val nameState: MutableState<String>, private val creditorState: MutableState<String>, private val kindState: MutableState<DebtKind>, private val totalAmount: MutableLongState, private val paidAmount: MutableLongState, private val installmentCountText: MutableState<String>, private val paidCountText: MutableState<String>, private val installmentAmount: MutableLongState, private val firstDueDate: MutableState<LocalDate>, private val installmentValueText: MutableState<String>, private val noteText: MutableState<String>) : () -> Unit {

    override fun invoke() {
        // Counts parse as Int or become 0, e.g. "12a" gives 0. Interest swaps a comma for a dot
        // and becomes null if unparsable, e.g. "2,5" gives 2.5. A blank note becomes null.
        viewModel.saveDebt(
            nameState.value,
            creditorState.value,
            kindState.value,
            totalAmount.longValue,
            paidAmount.longValue,
            installmentCountText.value.toIntOrNull() ?: 0,
            paidCountText.value.toIntOrNull() ?: 0,
            installmentAmount.longValue,
            firstDueDate.value,
            installmentValueText.value.replace(',', '.').toDoubleOrNull(),
            noteText.value.takeIf { it.isNotBlank() },
        )
    }
}
