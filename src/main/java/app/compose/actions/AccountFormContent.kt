/*
 * Renders the add-or-edit form for an account. Every field reads and writes state holders owned by
 * the caller, so the values live outside this object and are read again when Salvar is pressed.
 * Whether account is null picks the mode: null shows an editable starting balance, while non-null
 * shows a note plus archive or unarchive and delete buttons. Saving passes the current name, type,
 * description and balance to viewModel.saveAccount with accountId, then calls onSave. Delete only
 * sets confirmDeleteState to true, and whoever observes that state handles the confirmation.
 */
package app.compose.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.finance2.Account
import app.finance2.AccountType
import app.inputs.MoneyField as CurrencyInput
import app.components.AccountPicker as LabeledOptions

/**
 * Holds no state of its own: every field is a holder passed in, so each keystroke writes straight
 * into the caller's state and triggers recomposition from there.
 */
class AccountFormContent(
    private val nameState: MutableState<String>,
    private val typeState: MutableState<AccountType>,
    private val descriptionState: MutableState<String>,
    private val account: Account?,
    private val balanceState: MutableLongState,
    private val viewModel: FinanceViewModel,
    private val accountId: Long?,
    private val onSave: () -> Unit,
    private val confirmDeleteState: MutableState<Boolean>,
) {
    @Composable operator fun invoke(it: Modifier) {
        OutlinedTextField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            label = { Text("Nome") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The options are the first element of each accountTypes entry, each shown through
        // toString; picking one replaces typeState.value.
        LabeledOptions(
            "Tipo",
            accountTypes.map { it.first },
            typeState.value,
            { it.toString() },
            { typeState.value = it },
        )
        OutlinedTextField(
            value = descriptionState.value,
            onValueChange = { descriptionState.value = it },
            label = { Text("Descrição") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // A null account means a new one is being created, so only then can a starting balance be
        // typed; while editing, balanceState keeps whatever value it already held.
        if (account == null) {
            CurrencyInput(
                balanceState.longValue,
                { balanceState.longValue = it },
                Modifier.fillMaxWidth(),
                "Saldo inicial",
            )
        } else {
            Text("O saldo atual é calculado pelas transações e não é editado aqui.")
        }
        // saveAccount receives accountId rather than account, and the balance argument is read
        // from balanceState in both modes; onSave runs after saveAccount returns, within the same
        // click.
        Button(
            onClick = {
                viewModel.saveAccount(
                    accountId,
                    nameState.value,
                    typeState.value,
                    descriptionState.value,
                    balanceState.longValue,
                )
                onSave()
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Salvar") }
        if (account != null) {
            // Both buttons take weight 1f, so they split the row width evenly around the 12 dp
            // gap.
            androidx.compose.foundation.layout.Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The archived flag decides which single toggle is shown, so Arquivar and
                // Desarquivar never appear together.
                if (account.archived) {
                    OutlinedButton(
                        onClick = { viewModel.unarchiveAccount(account) },
                        modifier = Modifier.weight(1f),
                    ) { Text("Desarquivar") }
                } else {
                    OutlinedButton(
                        onClick = { viewModel.archiveAccount(account) },
                        modifier = Modifier.weight(1f),
                    ) { Text("Arquivar") }
                }
                // Only sets confirmDeleteState to true; nothing in this class deletes the account.
                OutlinedButton(
                    onClick = { confirmDeleteState.value = true },
                    modifier = Modifier.weight(1f),
                ) { Text("Excluir") }
            }
        }
    }
}
