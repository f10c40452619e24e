package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.compose.actions.ScreenContent
import app.finance2.Bill
import app.parcel.GoalDetailUi

/** The goal detail's summary: the goal card of ScreenContent kind 5 (name, saved of target, progress); [uiState] is the detail's, which holds [goal]. */
@Composable
fun GoalSummary(goal: Bill, uiState: State<GoalDetailUi>) {
    ScreenContent(goal, 5)(null)
}
