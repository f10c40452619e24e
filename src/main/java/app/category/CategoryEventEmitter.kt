package app.category

import androidx.compose.material3.SnackbarHostState

// Shows each view-model message in the snackbar; the collection never completes on its own.
suspend fun CategoryViewModel.showCategoryEvents(snackbarHostState: SnackbarHostState) {
    // Each snackbar suspends until dismissed, so later messages wait in the shared flow's buffer.
    eventFlow.collect { snackbarHostState.showSnackbar(it) }
}
