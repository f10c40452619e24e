/*
 * Provides fixed Portuguese labels for the category screen's new, edit, delete, save and cancel
 * buttons, each usable only inside a row scope.
 */
package app.category

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.NewCategoryButtonLabel() {
    Text("Nova categoria")
}

@Composable
fun RowScope.EditButtonLabel() {
    Text("Editar")
}

@Composable
fun RowScope.DeleteButtonLabel() {
    Text("Excluir")
}

@Composable
fun RowScope.SaveButtonLabel() {
    Text("Salvar")
}

@Composable
fun RowScope.CancelButtonLabel() {
    Text("Cancelar")
}
