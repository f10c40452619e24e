package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Single-line outlined text field of the app's forms, with an optional label. */
@Composable
fun FormTextField(value: String, onValueChange: (String) -> Unit, label: String? = null, readOnly: Boolean = false) {
    OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), readOnly = readOnly, label = label?.let { { Text(it) } }, singleLine = true)
}
