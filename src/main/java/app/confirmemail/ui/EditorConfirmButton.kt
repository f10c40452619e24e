/*
 * Draws a confirm text button whose click calls submit once with the four MutableState objects
 * themselves. Any loading flag or error text the editor shows therefore changes only through
 * submit.
 */
package app.confirmemail.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.editor.EditorViewModel

/**
 * Passes the states straight through; submit decides how they change.
 */
@Composable
fun EditorConfirmButton(
    viewModel: EditorViewModel,
    nameState: MutableState<String>,
    valueState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    TextButton(
        onClick = { viewModel.submit(nameState, valueState, loadingState, errorState) },
    ) {
        Text("Confirmar")
    }
}
