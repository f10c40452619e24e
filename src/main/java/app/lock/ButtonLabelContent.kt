/*
 * Supplies a fixed text label as the row content of a button.
 */
package app.lock

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val ButtonLabelContent: @Composable RowScope.() -> Unit = {
    Text(text = "Desbloquear")
}
