/*
 * Renders the theme picker inside an ArxCard, one radio row per key/label option. It reads the
 * current choice from the given state and reports taps to the ThemeViewModel, so the selection
 * shown changes only when that state changes.
 */
package appearance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.notifications.ThemeViewModel
import app.notifications.ValueChangeHandler
import app.ui.ArxCard

/**
 * The theme choices (the form of HomeContentLambda case 7): a radio row per key/label pair; the
 * row and its radio both write the key through ValueChangeHandler.
 */
@Composable
fun AppearanceOptions(options: List<Pair<String, String>>, viewModel: ThemeViewModel, selectedState: State<String>) {
    ArxCard {
        // Rows keep the list's order. An empty list leaves an empty card, and duplicate keys would
        // show several rows selected at once.
        for ((key, label) in options) {
            // A row counts as selected when the stored key equals this option's key.
            val selected = selectedState.value == key
            // selectable makes the whole row a tap target and reports its selected state to
            // accessibility services, so selection does not depend on hitting the small radio.
            Row(
                Modifier.fillMaxWidth().selectable(selected, onClick = ValueChangeHandler(0, viewModel, key)).padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = selected, onClick = ValueChangeHandler(1, viewModel, key))
                Text(label, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}
