/*
 * Confirms a date picker: on click it turns the picker's selected millis into a calendar day,
 * reports it, then closes the dialog through the shared visibility state.
 */
package app.ui.dialog

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.ButtonLambda
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Confirm button of the date picker dialog: reports the picked day (UTC millis) and closes it. */
@OptIn(ExperimentalMaterial3Api::class)
class ConfirmDateButton(private val pickerState: DatePickerState, private val onDateChange: (LocalDate) -> Unit, private val showPicker: MutableState<Boolean>) {
    @Composable
    fun Content() {
        // With no day selected nothing is reported, but the picker still closes. Millis are read
        // at UTC, so 0 gives 1970-01-01 whatever the device's time zone.
        TextButton(onClick = {
            pickerState.selectedDateMillis?.let { onDateChange(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()) }
            showPicker.value = false
        }) { ButtonLambda.OK_LABEL.Content() }
    }
}
