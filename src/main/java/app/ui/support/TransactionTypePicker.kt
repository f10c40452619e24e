/*
 * Records an expense, income or transfer. Field values live in local Compose state, and only the
 * type uses rememberSaveable, so it alone survives recreation. Accounts and categories come from
 * the view model's flows. Save hands the values to saveTransfer or save, depending on the type.
 * The view model's state stream answers with a Message, shown in the snackbar, or NoMessage, which
 * closes the screen.
 */
package app.ui.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.components.AccountPicker
import app.finance2.Account
import app.finance2.Category
import app.finance2.TransactionType
import app.inputs.MoneyField
import app.theme.ArxTheme
import app.transaction.Message
import app.transaction.NoMessage
import app.transaction.TransactionViewModel
import app.ui.DatePicker
import components.ScreenScaffold

/**
 * The list order sets the chip order. The scaffold title looks the current type up here with
 * first, which throws if a type has no entry.
 */
private val typeLabels = listOf(
    TransactionType.EXPENSE to "Despesa",
    TransactionType.INCOME to "Receita",
    TransactionType.TRANSFER to "Transferência",
)

/**
 * New expense, income or transfer (route tx/new/{mode}): the type, the amount, the account (and
 * the target account of a transfer), the category, the date and the description, saved through
 * TransactionViewModel. A message shows in the snackbar; a saved transaction closes the screen.
 */
@Composable
fun TransactionTypePicker(initialType: TransactionType, onBack: () -> Unit, viewModel: TransactionViewModel = hiltViewModel()) {
    val accounts by viewModel.accounts.collectAsStateWithLifecycle()
    val categories by viewModel.categories.collectAsStateWithLifecycle()
    var type by rememberSaveable { mutableStateOf(initialType) }
    var amount by remember { mutableLongStateOf(0L) }
    var account by remember { mutableStateOf<Account?>(null) }
    var target by remember { mutableStateOf<Account?>(null) }
    var category by remember { mutableStateOf<Category?>(null) }
    // Computed once on first composition; the default date is not refreshed while the screen stays
    // open.
    var date by remember { mutableStateOf(viewModel.today()) }
    var description by remember { mutableStateOf("") }
    val snackbar = remember { SnackbarHostState() }
    // Keyed on the view model, so collection starts once and restarts only if a different view
    // model is passed.
    LaunchedEffect(viewModel) {
        viewModel.state.collect { event ->
            when (event) {
                is Message -> snackbar.showSnackbar(event.text)
                // NoMessage is taken as a finished save and navigates back.
                NoMessage -> onBack()
            }
        }
    }
    ScreenScaffold(typeLabels.first { it.first == type }.second, onBack, { SnackbarHost(snackbar) }) {
        Row(horizontalArrangement = Arrangement.spacedBy(ArxTheme.spacing.sm)) {
            // Picking a different type clears the chosen category, because the category list is
            // filtered by income versus expense. Tapping the current chip changes nothing.
            typeLabels.forEach { (option, label) ->
                FilterChip(selected = type == option, onClick = { if (type != option) category = null; type = option }, label = { Text(label) })
            }
        }
        MoneyField(amount, { amount = it }, Modifier.fillMaxWidth(), "Valor")
        AccountPicker("Conta", accounts, account, { it.name }, { account = it })
        // A transfer shows a destination account in place of a category. The hidden selection
        // stays in state, but Save does not send it.
        if (type == TransactionType.TRANSFER) {
            AccountPicker("Conta de destino", accounts, target, { it.name }, { target = it })
        } else {
            // Income lists only categories with isIncome true; expense lists the rest.
            AccountPicker("Categoria", categories.filter { it.isIncome == (type == TransactionType.INCOME) }, category, { it.name }, { category = it })
        }
        DatePicker(date, { date = it })
        OutlinedTextField(description, { description = it }, Modifier.fillMaxWidth(), label = { Text("Descrição") }, singleLine = true)
        // Nothing is checked here: null account, target or category ids and a zero amount are
        // passed on as they are.
        Button(
            onClick = {
                if (type == TransactionType.TRANSFER) viewModel.saveTransfer(account?.id, target?.id, amount, date, description)
                else viewModel.save(type, account?.id, amount, description, category?.id, date)
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Salvar") }
    }
}
