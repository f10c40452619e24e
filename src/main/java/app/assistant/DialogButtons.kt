/*
 * Scoped composables provide the list header item and the clear and cancel button labels; their
 * unused receivers only restrict where each can be called.
 */
package app.assistant

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ListItem() {
    ChatListHeader()
}

@Composable
internal fun RowScope.ClearButton() {
    Text("Limpar")
}

@Composable
internal fun RowScope.CancelButton() {
    Text("Cancelar")
}
