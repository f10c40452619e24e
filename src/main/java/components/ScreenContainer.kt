/*
 * Lays out a screen's content as a full-size column that scrolls vertically, with theme spacing at
 * the sides and between children. It is inset by the padding the caller passes, which defaults to
 * none when there is no Scaffold.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalSpacing as LocalArxSpacing

/** A screen's scrolling column at the screen margins; moved from ScreenContent branch 3, whose scope was the insets. */
@Composable
fun ScreenContainer(inner: PaddingValues = PaddingValues(0.dp), content: @Composable ColumnScope.() -> Unit) {
    // The Column's ColumnScope is the receiver for content, so callers can use
    // Column-only modifiers such as weight or align.
    // Padding order matters. The scope insets are applied outside verticalScroll, so
    // scrolled content never slides under them. The spacing padding is applied inside,
    // so it scrolls along with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(inner)
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = LocalArxSpacing.current.screen,
                vertical = LocalArxSpacing.current.md
            ),
        verticalArrangement = Arrangement.spacedBy(LocalArxSpacing.current.md)
    ) {
        content()
    }
}
