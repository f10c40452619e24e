/*
 * Stacks a caption in the muted variant colour above whatever composable the caller passes as the
 * value.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A small label over its value. */
@Composable
fun LabeledValue(label: String, content: @Composable () -> Unit) {
    Column {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        content()
    }
}
