package app.parcel

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.parcel.GoalFormViewModel as NewGoalViewModel
import components.ScreenScaffold
import goals.NewGoalForm

/** "Nova meta" (route goal/new), moved out of ScreenHelpers' companion, which does not compile. */
object NewGoalScreens {
        @Composable
        @JvmStatic
        fun NewGoalScreen(onDone: () -> Unit, viewModel: NewGoalViewModel = hiltViewModel()) {
            val snackbarHostState = remember { SnackbarHostState() }
            // Keyed on Unit, so the collector starts once per entry into composition, and every
            // emission of saved calls onDone.
            LaunchedEffect(Unit) {
                viewModel.saved.collect { onDone() }
            }
            // The form's messages ("Informe um nome"...) go to the snackbar.
            LaunchedEffect(viewModel) { viewModel.messageFlow.collect { snackbarHostState.showSnackbar(it) } }
            val name = remember { mutableStateOf("") }
            val target = remember { mutableLongStateOf(0L) }
            val current = remember { mutableLongStateOf(0L) }
            val deadline = remember { mutableLongStateOf(0L) }
            ScreenScaffold(
                "Nova meta",
                onDone,
                snackbarHost = { SnackbarHost(snackbarHostState) },
                content = { NewGoalForm(viewModel, name, target, current, deadline) }
            )
        }
}
