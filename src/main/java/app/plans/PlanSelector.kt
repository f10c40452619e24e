package app.plans

import androidx.compose.runtime.Composable
import app.compose.actions.ScreenContent
import components.ScreenScaffold
import model.FeedbackType

/**
 * "Ajuda e feedback" (route help, the name the route table calls): "Enviar feedback" opens the
 * feedback sheet as a suggestion and "Reportar problema" as a problem.
 */
@Composable
fun PlanSelector(onBack: () -> Unit, onNavigateToCompare: (FeedbackType) -> Unit) {
    ScreenScaffold("Ajuda e feedback", onBack) {
        ScreenContent({ problem: Boolean -> onNavigateToCompare(if (problem) FeedbackType.PROBLEM else FeedbackType.SUGGESTION) }, 4)(null)
    }
}
