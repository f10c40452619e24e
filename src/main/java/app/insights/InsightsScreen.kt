/*
 * Renders the insights list and single insight cards. The list screen collects the ViewModel
 * state, chooses between the spinner, the empty card and the grouped sections, and wires each
 * card's dismiss to the ViewModel with that insight's id. The card picks its icon and tint from
 * the priority. It adds the dismiss and action buttons only when their inputs are present.
 */
package app.insights

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.finance.InsightGroup
import app.finance.Priority
import app.theme.ArxTheme
import app.ui.ArxCard
import components.ScreenScaffold

/**
 * "Insights" (route insights; the form of HomeContentLambda kind 4): the subtitle, a spinner while
 * loading, the empty card, or the groups with their insight cards; "Dispensar" removes an insight
 * and its action hands its route to [onNavigate].
 */
@Composable
fun InsightsScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, viewModel: InsightsListViewModel = hiltViewModel()) {
    // Collection follows the lifecycle and pauses while the screen is below started. Each new
    // state recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    ScreenScaffold("Insights", onBack) {
        Text("O que merece sua atenção agora.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        // Loading wins over content: an empty section list still shows the spinner until loading
        // ends.
        if (state.loading) {
            CircularProgressIndicator()
        } else if (state.sections.isEmpty()) {
            ArxCard(content = insightEmptyCard)
        } else {
            for (section in state.sections) {
                Text(
                    when (section.group) {
                        InsightGroup.URGENT -> "Urgente"
                        InsightGroup.ATTENTION -> "Atenção"
                        InsightGroup.GOOD_NEWS -> "Boas notícias"
                        InsightGroup.OPPORTUNITY -> "Oportunidades"
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Each card's dismiss lambda captures its own insight's id. This screen always
                // passes one, so every card here shows Dispensar.
                for (insight in section.insights) InsightCard(insight, onNavigate) { viewModel.dismiss(insight.id) }
            }
        }
    }
}

/**
 * One insight (the form of HomeContentLambda kind 3): the priority's icon, the title, "Dispensar"
 * when [onDismiss] is given, the message, and the action when it has a label and a route.
 */
@Composable
fun InsightCard(insight: InsightUiModel, onAction: (String) -> Unit, onDismiss: (() -> Unit)?) {
    ArxCard {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(ArxTheme.spacing.sm), verticalAlignment = Alignment.CenterVertically) {
            // Exhaustive over Priority. CRITICAL shares MEDIUM's primary tint but uses the error
            // icon.
            val (icon, tint) = when (insight.priority) {
                Priority.LOW -> Icons.Outlined.Info to ArxTheme.semanticColors.positive
                Priority.MEDIUM -> Icons.Outlined.Lightbulb to MaterialTheme.colorScheme.primary
                Priority.HIGH -> Icons.Outlined.WarningAmber to ArxTheme.semanticColors.warning
                Priority.CRITICAL -> Icons.Outlined.ErrorOutline to MaterialTheme.colorScheme.primary
            }
            // A null content description makes screen readers skip the icon.
            Icon(icon, null, Modifier.size(20.dp), tint = tint)
            // weight(1f) gives the title the remaining width, pushing the dismiss button to the
            // row's end.
            Text(insight.title, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            if (onDismiss != null) TextButton(onClick = onDismiss, content = dismissTextButton)
        }
        Text(insight.message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        // Copied to locals so both smart-cast to non-null inside the click lambda.
        val label = insight.actionLabel
        val route = insight.actionRoute
        // A click hands the route to onAction, which the list screen wires to onNavigate.
        if (label != null && route != null) TextButton(onClick = { onAction(route) }) { Text(label) }
    }
}
