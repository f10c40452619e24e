package app.debt

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun showNewDebt(viewModel : DebtViewModel, snackbarState : SnackbarHostState, onDone : () -> Unit) {
    // Keyed on Unit, so collection starts once per entry into composition and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) {
        emitMessageAction(viewModel, snackbarState, onDone)
    }
}
