/*
 * Supplies two button labels and a full-width snackbar, picked by kind. The snackbar wraps
 * ActionLambda's offline notice in an error-colored rounded surface.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Button and snackbar content lambdas, one per [kind]. */
class ButtonLambda(@JvmField val kind: Int) {
    @Composable
    fun Content() {
        // Kinds 0 and 1 are the labels. Any other kind, not only 2, draws the snackbar.
        when (kind) {
            0 -> {
                Text(
                    "OK"
                )
            }
            1 -> {
                Text(
                    "Cancelar"
                )
            }
            else -> {
                val modifier: Modifier =
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
                val containerColor =
                    MaterialTheme.colorScheme.errorContainer
                val contentColor =
                    MaterialTheme.colorScheme.onErrorContainer
                // The arguments are positional: modifier, shape, container color, content color,
                // then 3dp tonal elevation. The content color reaches the banner's icon and text
                // through the local content color, so they use onErrorContainer without setting it
                // themselves.
                Surface(
                    modifier,
                    MaterialTheme.shapes.large,
                    containerColor,
                    contentColor,
                    3.dp
                ) {
                    ActionLambda.OFFLINE_BANNER.Content()
                }
            }
        }
    }

    companion object {
        @JvmField
        val OK_LABEL = ButtonLambda(0)

        @JvmField
        val CANCEL_LABEL = ButtonLambda(1)

        @JvmField
        val SNACKBAR = ButtonLambda(2)
    }
}
