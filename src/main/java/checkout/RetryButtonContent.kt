/*
 * Label content, "Tentar novamente", for the row of a retry button.
 */
package checkout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val RetryButtonContent: @Composable RowScope.() -> Unit = {
    Text("Tentar novamente")
}
