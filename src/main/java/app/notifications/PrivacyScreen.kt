package app.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.featureflags.JourneyComponents
import app.ui.ArxCard
import components.ScreenScaffold

/** "Privacidade": the widget's values, crash reports and the feedback's technical information. */
@Composable
fun PrivacyScreen(onBack: () -> Unit, viewModel: PrivacyViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    ScreenScaffold("Privacidade", onBack) {
        state?.let { privacy ->
            ArxCard {
                JourneyComponents.ToggleRow("Esconder valores no widget", privacy.hideWidgetValues, true, viewModel::setHideWidgetValues)
                JourneyComponents.ToggleRow("Enviar relatórios de falha", privacy.crashReports, true, viewModel::setCrashReports)
                JourneyComponents.ToggleRow("Incluir informações técnicas no feedback", privacy.feedbackDiagnostics, true, viewModel::setFeedbackDiagnostics)
            }
        }
    }
}
