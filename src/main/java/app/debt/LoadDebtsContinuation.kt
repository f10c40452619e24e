package app.debt

import material.ScreenState
import screen.ScreenEventCollector

// Forwards the view model's events to the screen state; the collection never completes.
suspend fun loadDebts(
    viewModel: DebtDetailViewModel,
    screenState: ScreenState,
) {
    // Collect suspends until the calling coroutine is cancelled; code placed after it in the same
    // coroutine would not run.
    viewModel.events.collect(ScreenEventCollector(screenState, 3))
}
