/*
 * Maps the app's dialog parameters onto Material's AlertDialog, placing the content in a column
 * and leaving out whichever parts are null.
 */
package dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's dialog: an optional icon and title over its content, with an optional confirm button. */
@Composable
fun ArxDialog(
    onDismissRequest: () -> Unit,
    icon: ImageVector?,
    title: String?,
    confirmButton: (@Composable () -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    // AlertDialog requires a confirm slot, so a null button becomes an empty lambda. A null icon
    // or title passes null, and no slot is laid out.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { confirmButton?.invoke() },
        icon = icon?.let { { Icon(it, null) } },
        title = title?.let { { Text(it) } },
        text = { Column(content = content) },
    )
}
