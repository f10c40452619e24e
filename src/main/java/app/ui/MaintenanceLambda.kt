/*
 * Draws one of three maintenance pieces, picked by kind: a top app bar, a retry text button, or a
 * full-screen centered notice with a retry button. Each piece sends its single action through
 * onRetry, which serves as back navigation in the app bar. Each piece also uses message, as the
 * title, the enable condition, or the body text.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import checkout.RetryButtonContent

/** Maintenance notice and dialog content lambdas, one per [kind]. */
class MaintenanceLambda {
    @JvmField
    val kind: Int

    @JvmField
    val onRetry: () -> Unit

    @JvmField
    val message: String

    /**
     * This two-argument form always builds the retry button, kind 1.
     */
    constructor(onRetry: () -> Unit, message: String) {
        kind = 1
        this.onRetry = onRetry
        this.message = message
    }

    /**
     * Takes kind explicitly; any value other than 0 or 1 produces the full-screen notice.
     */
    constructor(message: String, onRetry: () -> Unit, kind: Int) {
        this.kind = kind
        this.message = message
        this.onRetry = onRetry
    }

    /**
     * Kind 0 is a top app bar with the message as title and a back button, kind 1 is a retry
     * confirm button, and any other kind is the full-screen maintenance notice.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                TopAppBar(
                    title = { Text(message) },
                    navigationIcon = { IconButton(onClick = onRetry) { ActionLambda.BACK_ICON.Content() } }
                )
            }
            1 -> {
                // The button is disabled for a blank message, so a whitespace-only message
                // disables it just as an empty one does.
                val enabled = !message.isBlank()
                TextButton(
                    onClick = onRetry,
                    enabled = enabled,
                    content = RetryButtonContent
                )
            }
            else -> {
                // The 28dp value serves as both the side padding and the gap above the retry
                // button.
                val sectionSpacing = 28.dp
                Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = sectionSpacing, vertical = 40.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "Quillo est\u00e1 em manuten\u00e7\u00e3o",
                        color = MaterialTheme.colorScheme.onBackground,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    val currentMessage = message
                    // A blank message falls back to a default sentence, so the notice never shows
                    // an empty body.
                    val text =
                        if (currentMessage.isBlank()) "Estamos ajustando algumas coisas. Voltamos em breve." else currentMessage
                    Text(
                        text,
                        modifier = Modifier.padding(top = 12.dp).widthIn(max = 420.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // This uses the same onRetry and content as the kind 1 button, but it is
                    // always enabled here, even for a blank message.
                    Button(
                        onClick = onRetry,
                        modifier = Modifier.padding(top = sectionSpacing),
                        content = RetryButtonContent
                    )
                }
            }
        }
    }
}
