package app.parcel

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.actions.goalDetailContent
import components.ScreenScaffold

/** The goal detail (route goal/{goalId}): goalDetailContent, with the view model's messages in the snackbar. */
@Composable
fun GoalDetailScreen(onBack: () -> Unit, viewModel: GoalDetailViewModel = hiltViewModel()) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val amount = remember { mutableLongStateOf(0L) }
    val snackbar = remember { SnackbarHostState() }
    LaunchedEffect(viewModel) { viewModel.messageFlow.collect { snackbar.showSnackbar(it) } }
    val goal = uiState.value.goal
    ScreenScaffold(goal?.name ?: "", onBack, { SnackbarHost(snackbar) }) {
        goalDetailContent(goal, viewModel, onBack, uiState, amount)(Modifier)
    }
}
