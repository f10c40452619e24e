/*
 * Declares the button that opens the plans screen, labelled "Ver planos" and passing its click
 * handler and modifier straight through.
 */
package dashboard

import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun SeePlansButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    FilledTonalButton(onClick = onClick, modifier = modifier) {
        Text("Ver planos")
    }
}
