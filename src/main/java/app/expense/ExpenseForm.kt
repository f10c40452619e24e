/*
 * Shows the accounts-and-cards route. It collects FinanceViewModel's uiState with lifecycle
 * awareness, shows each message from messageChannel in a snackbar, and builds accountsTabContent
 * inside ScreenScaffold with the route callbacks.
 */
package app.expense

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.actions.FinanceViewModel
import app.compose.actions.accountsTabContent
import components.ScreenScaffold

/**
 * "Contas e cartões", the route that ComposableRouteContent index 5 calls ExpenseForm: the tab
 * content accountsTabContent, an add button for a new account, and the view model's messages.
 * [onSave] opens a new account, [onCancel] the Open Finance card, [onPickCategory] an account,
 * [onDelete] a new card and [onUpdateCategory] a card (by id, as their routes take it).
 */
@Composable
fun ExpenseForm(
    onSave: () -> Unit,
    onCancel: () -> Unit,
    onPickCategory: (Long) -> Unit,
    onDelete: () -> Unit,
    onUpdateCategory: (Long) -> Unit,
    onBack: () -> Unit,
    viewModel: FinanceViewModel = hiltViewModel(),
) {
    // Kept as a State instead of being unwrapped with by, because accountsTabContent takes the
    // State itself.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val snackbar = remember { SnackbarHostState() }
    // Keyed on the view model, so the collection restarts only when the instance changes.
    // showSnackbar suspends until the snackbar is gone, so messages appear one at a time, in
    // order.
    LaunchedEffect(viewModel) { viewModel.messageChannel.collect { snackbar.showSnackbar(it) } }
    ScreenScaffold(
        title = "Contas e cartões",
        onBack = onBack,
        snackbarHost = { SnackbarHost(snackbar) },
        actions = { IconButton(onClick = onSave) { Icon(Icons.Default.Add, "Nova conta") } },
    ) {
        // accountsTabContent returns a function of Modifier, which is called right away with the
        // empty Modifier. The two lambdas pass on only the clicked item's id.
        accountsTabContent(onCancel, uiState, { onPickCategory(it.id) }, onDelete, { onUpdateCategory(it.id) })(Modifier)
    }
}
