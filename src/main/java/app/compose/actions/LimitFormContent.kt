/*
 * Renders the credit-card form: title, a four-digit field, limit, due day and closing day, each
 * bound to caller-owned state. The text fields clean their input on every change, so the stored
 * strings keep the shapes that are parsed at save time. Pressing Salvar runs a SaveAccountAction
 * built from these same holders. That action reads their values at click time, converts the day
 * fields, calls the view model's card save and then onSave. The delete button appears only when
 * cardInfo is non-null, and it only raises confirmDeleteState.
 */
package app.compose.actions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.finance2.CreditCard
import app.inputs.MoneyField as CurrencyInput

class LimitFormContent(
    private val titleState: MutableState<String>,
    private val limitState: MutableState<String>,
    private val balanceState: MutableLongState,
    private val dueDayState: MutableState<String>,
    private val closingDayState: MutableState<String>,
    private val viewModel: FinanceViewModel,
    private val accountId: Long?,
    private val onSave: () -> Unit,
    private val cardInfo: CreditCard?,
    private val confirmDeleteState: MutableState<Boolean>,
) {
    @Composable operator fun invoke(it: Modifier) {
        // Keeps only letters, digits and whitespace, then caps the text at 40 characters; for
        // example, pasting "Meu-Cartão!" stores "MeuCartão".
        OutlinedTextField(
            value = titleState.value,
            onValueChange = {
                titleState.value = it
                    .filter { char -> char.isLetterOrDigit() || char.isWhitespace() }
                    .take(40)
            },
            label = { Text("Nome do cartão") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // Drops symbols, uppercases and keeps four characters; if a letter survives, the edit is
        // rejected and the old value stays. For example, "12-34" becomes "1234", while typing
        // "12a" after "12" leaves "12".
        OutlinedTextField(
            value = limitState.value,
            onValueChange = { value ->
                val filtered = value.filter { it.isLetterOrDigit() }.uppercase().take(4)
                limitState.value = if (filtered.all { it.isDigit() })
                    filtered
                else
                    limitState.value
            },
            label = { Text("Quatro dígitos") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // balanceState here holds the card limit in the money field's long form; SaveAccountAction
        // reads it through longValue and passes it as limit.
        CurrencyInput(
            balanceState.longValue,
            { balanceState.longValue = it },
            Modifier.fillMaxWidth(),
            "Limite",
        )
        // Digits only, up to three characters; an empty value falls back to due day 28 when
        // saving.
        OutlinedTextField(
            value = dueDayState.value,
            onValueChange = { dueDayState.value = it.filter { filter -> filter.isDigit() }.take(3) },
            label = { Text("Vencimento") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // Same filtering as the due day; an empty value falls back to billing day 20 when saving.
        OutlinedTextField(
            value = closingDayState.value,
            onValueChange = { closingDayState.value = it.filter { filter -> filter.isDigit() }.take(3) },
            label = { Text("Fechamento") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // The keys are the holders themselves, not their values, so typing doesn't rebuild the
        // action; the action reads each .value when clicked, so the latest input is still what
        // gets saved.
        val saveAction = remember(
            viewModel,
            accountId,
            titleState,
            limitState,
            balanceState,
            dueDayState,
            closingDayState,
            onSave,
        ) {
            // Order matters: limitState goes in as the number, closingDayState as the billing day and
            // dueDayState as the due day, following SaveAccountAction's parameters.
            SaveAccountAction(
                viewModel,
                accountId,
                onSave,
                titleState,
                limitState,
                balanceState,
                closingDayState,
                dueDayState,
            )
        }
        // saveAction is itself a () -> Unit, so it is passed directly as the click handler.
        Button(
            onClick = saveAction,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Salvar") }
        // Within this class, cardInfo only decides this button: a non-null card means an existing
        // one is being edited, so deletion is offered.
        if (cardInfo != null) {
            OutlinedButton(
                onClick = { confirmDeleteState.value = true },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Excluir cartão") }
        }
    }
}
