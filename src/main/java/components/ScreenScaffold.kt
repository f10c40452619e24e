/*
 * Gives pushed screens and sheets a common frame. ScreenScaffold wraps a Material Scaffold whose
 * top bar holds a back button and optional actions, and it passes the Scaffold's inner padding to
 * ScreenContainer. ModalSheet puts a titled column inside a modal bottom sheet.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ArxTheme
import app.ui.ActionLambda

/** A pushed screen: a top bar with its title and "Voltar", the snackbar host, and the content in a ScreenContainer. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    snackbarHost: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // The inner padding covers the top bar and the snackbar area. Handing it to ScreenContainer
    // keeps scrolled content from sitting under them.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) { ActionLambda.BACK_ICON.Content() }
                },
                actions = actions,
            )
        },
        snackbarHost = snackbarHost,
    ) { inner -> ScreenContainer(inner, content) }
}

/** A bottom sheet with its title over the content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheet(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // onDismiss runs on a swipe down or a tap on the scrim; the sheet stays shown until the caller
    // removes it from composition.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // Unlike ScreenContainer, this column does not scroll, and it uses the smaller sm spacing.
        Column(
            Modifier.fillMaxWidth().padding(horizontal = ArxTheme.spacing.screen, vertical = ArxTheme.spacing.sm),
            verticalArrangement = Arrangement.spacedBy(ArxTheme.spacing.sm),
        ) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            content()
        }
    }
}
