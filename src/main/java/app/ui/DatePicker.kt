/*
 * Shows a date as read-only dd/MM/yyyy text and opens a Material date picker dialog, seeded with
 * that date, when the field is tapped. A remembered Boolean drives the dialog. The tap overlay
 * sets it, dismissal and Cancel clear it, and it is also passed to ConfirmDateButton.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.components.FormTextField
import app.ui.dialog.ConfirmDateButton
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

@JvmField
val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale("pt", "BR"))

/** Date field that opens a picker dialog when tapped. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePicker(
    date: LocalDate,
    onDateChange: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "Data"
) {
    val showPicker = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth()) {
        val formatted = date.format(DATE_FORMAT)
        // A remembered no-op keeps the same lambda instance across recompositions. No edits arrive
        // because the field is read-only.
        val onValueChange = remember { { _: String -> } }
        FormTextField(
            formatted,
            onValueChange,
            label = label,
            readOnly = true
        )
        // Transparent overlay that opens the dialog on tap.
        Box(Modifier.matchParentSize().clickable { showPicker.value = true })
    }
    if (showPicker.value) {
        // The picker works in UTC milliseconds, so the date is taken at UTC midnight. For example,
        // the day after the epoch gives 86400000.
        val selectedMillis: Long? = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // This state exists only while the dialog is shown, so each reopening starts from the
        // current date rather than the last selection.
        val pickerState = rememberDatePickerState(initialSelectedDateMillis = selectedMillis)
        DatePickerDialog(
            onDismissRequest = { showPicker.value = false },
            confirmButton = { ConfirmDateButton(pickerState, onDateChange, showPicker).Content() },
            dismissButton = { TextButton(onClick = { showPicker.value = false }) { ButtonLambda.CANCEL_LABEL.Content() } }
        ) {
            androidx.compose.material3.DatePicker(state = pickerState)
        }
    }
}
