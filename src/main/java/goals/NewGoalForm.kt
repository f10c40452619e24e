package goals

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.compose.actions.goalFormContent
import app.parcel.GoalFormViewModel

/** The form of "Nova meta": goalFormContent (name, target, saved so far, monthly amount). */
@Composable
fun NewGoalForm(viewModel: GoalFormViewModel, name: MutableState<String>, target: MutableLongState, saved: MutableLongState, monthly: MutableLongState) =
    goalFormContent(viewModel, name, target, saved, monthly)(Modifier)
