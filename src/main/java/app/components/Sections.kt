/*
 * Layout helpers for section and tab headers and a generic drop-down picker. The picker keeps only
 * its open or closed flag; the selected value lives with the caller, is shown through optionLabel
 * and changes only through onSelect. The headers are rows with the title at the start and the
 * action pushed to the end.
 */
package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import app.theme.ArxTheme

/** A section's title, with an optional action at its end. */
@Composable
fun SectionHeader(title: String, trailing: (@Composable () -> Unit)? = null) {
    // With no trailing action the row holds only the title.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        trailing?.invoke()
    }
}

/** A read-only field with its label that opens the list of options; picking one hands it to onSelect. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> AccountPicker(
    label: String,
    options: List<T>,
    selected: T?,
    optionLabel: (T) -> String,
    onSelect: (T) -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
) {
    // Plain remember, so an open menu closes on a configuration change.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // Read-only with a no-op onValueChange, so typing cannot change the field; a null
        // selection shows it empty. PrimaryNotEditable makes a tap on the field open the menu
        // instead of a keyboard.
        OutlinedTextField(
            value = selected?.let(optionLabel) ?: "",
            onValueChange = {},
            modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable),
            readOnly = true,
            label = { Text(label) },
            leadingIcon = leadingIcon,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            supportingText = supportingText,
            singleLine = true,
        )
        // Called on the box's scope, so it is placed under the anchored field; an empty options
        // list opens an empty menu.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Picking closes the menu before onSelect runs; picking the option already selected
            // still calls onSelect.
            options.forEach { option ->
                DropdownMenuItem(text = { Text(optionLabel(option)) }, onClick = {
                    expanded = false
                    onSelect(option)
                })
            }
        }
    }
}

/** A tab's title with its outlined add button (the form of OutlinedButtonContent: an add icon and [addLabel]). */
@Composable
fun TabHeader(title: String, addLabel: String, onAdd: () -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(title, style = MaterialTheme.typography.headlineSmall)
        OutlinedButton(onClick = onAdd) {
            Icon(Icons.Default.Add, null)
            // The theme's xs spacing separates the label from the icon, which has no content
            // description since the label names the action.
            Text(addLabel, Modifier.padding(start = ArxTheme.spacing.xs))
        }
    }
}
