/*
 * Shows the full-screen notice with its message and retry action by delegating to
 * MaintenanceLambda.
 */
package common

import androidx.compose.runtime.Composable
import app.ui.MaintenanceLambda

/** The full-screen maintenance notice of [app.ui2.FullScreenError]: MaintenanceLambda's notice kind. */
@Composable
fun FullScreenErrorContent(message: String, onRetry: () -> Unit) {
    MaintenanceLambda(message, onRetry, 2).Content()
}
