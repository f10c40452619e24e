/*
 * Wraps grouped content in a full-width surface of the theme's container colour, with 16 dp inner
 * padding unless the caller passes other values.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A card of the theme's large shape that stacks its content in a column. */
@Composable
fun SectionCard(contentPadding: PaddingValues = PaddingValues(16.dp), content: @Composable ColumnScope.() -> Unit) {
    Surface(Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.large, color = MaterialTheme.colorScheme.surfaceContainer) {
        // Padding goes on the inner column, so the card's background fills its edges and only the
        // content is inset.
        Column(Modifier.padding(contentPadding), content = content)
    }
}
