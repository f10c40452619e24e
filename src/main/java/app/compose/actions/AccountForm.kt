/*
 * Builds bottom-sheet editors for accounts and credit cards on FinanceViewModel. Each sheet finds
 * its item by id in the view model's state, seeds field states from it and hands them to the form
 * content inside a scrollable sheet. Its delete confirmation deletes through the view model and
 * then closes the sheet. A null id, or an id not yet in the loaded list, gives an empty form.
 */
package app.compose.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.finance2.AccountType
import app.theme.ArxTheme

/** The account types of the form, with their labels. */
val accountTypes: List<Pair<AccountType, String>> = listOf(
    AccountType.CHECKING to "Conta corrente",
    AccountType.SAVINGS to "Poupança",
    AccountType.CASH to "Dinheiro",
    AccountType.WALLET to "Carteira",
    AccountType.INVESTMENT to "Investimento",
    AccountType.OTHER to "Outro",
)

/** The account sheet (ComposeActionLambda kind 0): AccountFormContent for a new account, or for [accountId]. */
@Composable
fun AccountSheet(accountId: Long?, onDismiss: () -> Unit, viewModel: FinanceViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // find gives null while the accounts have not loaded or when no account has that id, so the
    // form then acts as a new one.
    val account = accountId?.let { id -> state.accounts.find { it.id == id } }
    // The fields start again from the stored account once it has loaded.
    val name = remember(account?.id) { mutableStateOf(account?.name ?: "") }
    // A new account starts as CHECKING, with an empty name and institution and a zero balance.
    val type = remember(account?.id) { mutableStateOf(account?.type ?: AccountType.CHECKING) }
    val description = remember(account?.id) { mutableStateOf(account?.institution ?: "") }
    // The balance is held as cents in a Long, so R$ 12,34 starts as 1234.
    val balance = remember(account?.id) { mutableLongStateOf(account?.currentBalance?.cents ?: 0L) }
    // Not keyed, so the confirmation flag is not reset when the account loads.
    val confirmDelete = remember { mutableStateOf(false) }
    FormSheet(onDismiss) {
        // AccountFormContent returns a function that is invoked here with a plain Modifier; it
        // gets these same states, so edits in the form change them.
        AccountFormContent(name, type, description, account, balance, viewModel, account?.id, onDismiss, confirmDelete)(Modifier)
    }
    // The confirmation of ComposableBlock kind 0 and ActionRunnable kind 0.
    if (confirmDelete.value && account != null) {
        // The dialog needs a loaded account, so a new-account form never shows it even if the flag
        // is set. Deletion is requested first, then the sheet is dismissed.
        ConfirmDelete(account.name, confirmDelete) {
            viewModel.deleteAccount(account.id)
            onDismiss()
        }
    }
}

/** The card sheet (ComposeActionLambda kind 1): LimitFormContent for a new card, or for [cardId]. */
@Composable
fun CardSheet(cardId: Long?, onDismiss: () -> Unit, viewModel: FinanceViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val card = cardId?.let { id -> state.cards.find { it.id == id } }
    val name = remember(card?.id) { mutableStateOf(card?.name ?: "") }
    // lastDigits is seeded from card.institution.
    val lastDigits = remember(card?.id) { mutableStateOf(card?.institution ?: "") }
    val limit = remember(card?.id) { mutableLongStateOf(card?.limit?.cents ?: 0L) }
    // The days are kept as text, so a new card starts with both fields empty rather than 0.
    val dueDay = remember(card?.id) { mutableStateOf(card?.dueDay?.toString() ?: "") }
    val closingDay = remember(card?.id) { mutableStateOf(card?.closingDay?.toString() ?: "") }
    val confirmDelete = remember { mutableStateOf(false) }
    FormSheet(onDismiss) {
        LimitFormContent(name, lastDigits, limit, dueDay, closingDay, viewModel, card?.id, onDismiss, card, confirmDelete)(Modifier)
    }
    // The confirmation of ComposableBlock kind 1 and ActionRunnable kind 1.
    if (confirmDelete.value && card != null) {
        // Same order as the account sheet: deleteCard first, then onDismiss.
        ConfirmDelete(card.name, confirmDelete) {
            viewModel.deleteCard(card.id)
            onDismiss()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FormSheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // Swiping the sheet away or tapping the scrim calls onDismiss, the same callback the delete
    // path uses.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // Vertical scroll lets long forms fit short screens; padding and spacing come from the
        // theme.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(ArxTheme.spacing.screen),
            verticalArrangement = Arrangement.spacedBy(ArxTheme.spacing.sm),
        ) { content() }
    }
}

/** "Excluir" deletes after the confirmation; "Cancelar" only closes it. */
@Composable
private fun ConfirmDelete(name: String, shown: MutableState<Boolean>, onConfirm: () -> Unit) {
    // The title shows only the item's name. Every button clears shown first, and only "Excluir"
    // then runs onConfirm, so the dialog is gone before the delete runs.
    AlertDialog(
        onDismissRequest = { shown.value = false },
        title = { Text(name) },
        confirmButton = {
            TextButton(onClick = {
                shown.value = false
                onConfirm()
            }) { Text("Excluir") }
        },
        dismissButton = { TextButton(onClick = { shown.value = false }) { Text("Cancelar") } },
    )
}
