/*
 * Renders the new-debt form from state holders passed in by the caller, and saves it through a
 * SaveDebtAction built on those same holders. Each field writes straight into its holder, so the
 * form keeps no copy of its own. The save action reads the holders only when the button is
 * clicked, so it sees the latest input. The count and interest fields stay raw strings until that
 * moment.
 */
package app.debt

import app.inputs.MoneyField
import app.components.AccountPicker as DebtKindField
import app.ui.DatePicker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.finance2.DebtKind
import java.time.LocalDate

class DebtFormContent(private val viewModel: DebtViewModel, private val kindState: MutableState<DebtKind>, private val nameState: MutableState<String>, private val creditorState: MutableState<String>, private val totalAmount: MutableLongState, private val paidAmount: MutableLongState, private val installmentCountState: MutableState<String>, private val paidCountState: MutableState<String>, private val installmentAmount: MutableLongState, private val firstDueDate: MutableState<LocalDate>, private val installmentValueState: MutableState<String>, private val noteState: MutableState<String>) {

    @Composable
    fun Content() {
        // Remembered per viewModel, so recompositions reuse one action. It holds the state objects
        // rather than their values, so input changes need no rebuild.
        ModalSheet(remember(viewModel) { SaveDebtAction(viewModel, nameState, creditorState, kindState, totalAmount, paidAmount, installmentCountState, paidCountState, installmentAmount, firstDueDate, installmentValueState, noteState) })
    }

    @Composable
    fun ModalSheet(onSave : () -> Unit) {
        // The kind options are the first element of each NewDebtScreenCategories pair, each shown
        // by its label. Picking one replaces kindState.
        DebtKindField("Tipo", NewDebtScreenCategories.map { it.first }, kindState.value, { it.label }, { kindState.value = it }, null, null)
        OutlinedTextField(value = nameState.value, onValueChange = { nameState.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nome") }, singleLine = true)
        OutlinedTextField(value = creditorState.value, onValueChange = { creditorState.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Credor") }, singleLine = true)
        MoneyField(totalAmount.longValue, { totalAmount.longValue = it }, Modifier.fillMaxWidth(), "Valor total")
        // This value is passed to saveDebt as the paid amount, and the field is labeled as the amount
        // already paid.
        MoneyField(paidAmount.longValue, { paidAmount.longValue = it }, Modifier.fillMaxWidth(), "Valor já pago (se souber)")
        // Equal weights split the row evenly between the total and paid installment counts.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The number keyboard only hints at digits. Any text is kept, and a non-integer count
            // becomes 0 at save time.
            OutlinedTextField(value = installmentCountState.value, onValueChange = { installmentCountState.value = it }, modifier = Modifier.weight(1f), label = { Text("Parcelas") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true)
            OutlinedTextField(value = paidCountState.value, onValueChange = { paidCountState.value = it }, modifier = Modifier.weight(1f), label = { Text("Parcelas pagas") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true)
        }
        MoneyField(installmentAmount.longValue, { installmentAmount.longValue = it }, Modifier.fillMaxWidth(), "Valor da parcela")
        DatePicker(firstDueDate.value, { firstDueDate.value = it }, label = "1º vencimento")
        // Stored in installmentValueState and parsed at save time with a comma accepted as the
        // decimal point, e.g. "1,5" becomes 1.5. Unparsable text becomes null.
        OutlinedTextField(value = installmentValueState.value, onValueChange = { installmentValueState.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Juros (% a.m.)") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal), singleLine = true)
        // Multi-line; a blank note is saved as null.
        OutlinedTextField(value = noteState.value, onValueChange = { noteState.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Observações") })
        // onSave is the remembered SaveDebtAction from Content.
        Button(onClick = onSave, modifier = Modifier.fillMaxWidth()) {
            Text("Salvar")
        }
    }
}
