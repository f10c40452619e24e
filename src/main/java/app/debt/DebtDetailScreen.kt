/*
 * Shows one debt's detail screen. It collects the view model's state and its one-off messages, and
 * hands the debt, the state and a remembered selected account to debtDetailContent.
 */
package app.debt

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.actions.debtDetailContent
import app.finance2.Account
import components.ScreenScaffold

/** The debt detail (route debt/{debtId}): debtDetailContent, with the view model's messages in the snackbar. */
@Composable
fun DebtDetailScreen(onBack: () -> Unit, viewModel: DebtDetailViewModel = hiltViewModel()) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val selectedAccount = remember { mutableStateOf<Account?>(null) }
    val snackbar = remember { SnackbarHostState() }
    // Keyed on viewModel, so collection starts once per view model. showSnackbar suspends until
    // the message is dismissed, so messages appear one at a time, in order.
    LaunchedEffect(viewModel) { viewModel.messageFlow.collect { snackbar.showSnackbar(it) } }
    val debt = uiState.value.debt
    // The title stays empty until the state holds a debt.
    ScreenScaffold(debt?.name ?: "", onBack, { SnackbarHost(snackbar) }) {
        debtDetailContent(debt, viewModel, onBack, uiState, selectedAccount)(Modifier)
    }
}
