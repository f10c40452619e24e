/*
 * Builds the new-debt screen. The form state is created once per view model, and the form is shown
 * inside a scaffold with a snackbar host. A launched effect collects the view model's state to
 * show messages and to close the screen.
 */
package app.debt

import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import components.ScreenScaffold
import java.time.LocalDate

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * LaunchedEffect(Unit) starts collection once when this enters composition and cancels it when it
 * leaves. Changed arguments do not restart it.
 */
@Composable
fun showNewDebt(viewModel : DebtViewModel, snackbarState : SnackbarHostState, onDone : () -> Unit) {
    LaunchedEffect(Unit) {
        emitMessageAction(viewModel, snackbarState, onDone)
    }
}

/** The new-debt screen (route debt/new): DebtFormContent, its messages in the snackbar, and [onClose] once saved. */
object NewDebtScreen {
    @Composable
    fun showNewDebt(onClose: () -> Unit, viewModel: DebtViewModel = hiltViewModel()) {
        val snackbar = remember { SnackbarHostState() }
        // The initial values are the first category's kind, empty texts, zero amounts and today as
        // the first due date.
        val form = remember(viewModel) {
            DebtFormContent(
                viewModel, mutableStateOf(NewDebtScreenCategories.first().first), mutableStateOf(""), mutableStateOf(""),
                mutableLongStateOf(0L), mutableLongStateOf(0L), mutableStateOf(""), mutableStateOf(""), mutableLongStateOf(0L),
                mutableStateOf(LocalDate.now()), mutableStateOf(""), mutableStateOf(""),
            )
        }
        ScreenScaffold("Nova dívida", onClose, { SnackbarHost(snackbar) }) { form.Content() }
        // Called with three arguments, this resolves to the top-level showNewDebt, so onClose runs
        // when a NoMessage value arrives.
        showNewDebt(viewModel, snackbar, onClose)
    }
}
