/*
 * Chooses between the app content and a full-screen error from the gate view model's state, and
 * passes the view model's retry as the error's action.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.config.MaintenanceMode as BlockMode
import common.FullScreenErrorContent
import gate.GateViewModel

/** The maintenance gate of the root layers, moved from MonthFormatter (a grab-bag of library pieces). */
@Composable
fun StatusGate(viewModel: GateViewModel = hiltViewModel(), content: @Composable () -> Unit) {
    // Collected without lifecycle awareness. Each new state recomposes the gate and can swap the
    // content in or out.
    val state by viewModel.uiState.collectAsState()
    // Only BlockMode.FULL replaces the content; every other mode renders content.
    if (state.blockMode == BlockMode.FULL) {
        FullScreenError(state.message, viewModel::retry)
    } else {
        content()
    }
}

@Composable
fun FullScreenError(message: String, onRetry: () -> Unit) {
    // The surface uses the background colour and fills the screen, so nothing behind it shows.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        FullScreenErrorContent(message, onRetry)
    }
}
