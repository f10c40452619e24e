package app.ui.support

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.insights.InsightCard
import app.insights.InsightDetailViewModel
import app.insights.askLumiButton
import app.insights.backButton
import app.insights.dismissButton
import app.insights.inactiveInsightCard
import app.ui.ArxCard
import components.ScreenScaffold

/**
 * The insight detail (route insights/{id}; the route file calls it SupportSheet): the insight, or
 * "Esse insight não está mais ativo." with "Voltar"; "Perguntar à Lumi" (with LUMI_INSIGHTS on)
 * hands the id to [onDismiss], which asks the assistant; "Dispensar" removes it and goes back
 * through [onSubmit]; the insight's action hands its route to [onPickQuickAction].
 */
@Composable
fun SupportSheet(
    onSubmit: () -> Unit,
    onPickQuickAction: (String) -> Unit,
    onDismiss: (String) -> Unit,
    viewModel: InsightDetailViewModel = hiltViewModel(),
) {
    val insight by viewModel.insight.collectAsStateWithLifecycle()
    val lumiEnabled by viewModel.lumiEnabled.collectAsStateWithLifecycle()
    ScreenScaffold("Insights", onSubmit) {
        val current = insight
        if (current == null) {
            ArxCard(content = inactiveInsightCard)
            OutlinedButton(onClick = onSubmit, modifier = Modifier.fillMaxWidth(), content = backButton)
        } else {
            InsightCard(current, onPickQuickAction, null)
            if (lumiEnabled) Button(onClick = { onDismiss(current.id) }, modifier = Modifier.fillMaxWidth(), content = askLumiButton)
            OutlinedButton(
                onClick = {
                    viewModel.dismiss()
                    onSubmit()
                },
                modifier = Modifier.fillMaxWidth(),
                content = dismissButton,
            )
        }
    }
}
