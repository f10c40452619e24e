/*
 * Shows the insight-frequency choices as a radio list. Kind 0 draws only the rows. Any other kind
 * draws an explanatory text first, then calls itself with kind 0 inside an ArxCard. Every row
 * click and every radio click builds an OptionSelectHandler, which launches a write of that option
 * in the view model's scope. The marked row is read from selectedState, which this function never
 * writes, so the mark moves only when the caller updates that state.
 */
package app.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.finance.InsightSensitivity
import app.ui.ArxCard

@Composable
internal fun OptionListComposable(
    kind: Int,
    options: List<Triple<InsightSensitivity, String, String>>,
    viewModel: PreferencesViewModel,
    selectedState: MutableState<InsightSensitivity>,
) {
    when (kind) {
        0 -> {
            // Each Triple unpacks to the option, its label and its description; an empty list
            // draws no rows.
            options.forEach { (option, label, description) ->
                val selected = (selectedState.value == option)
                // The whole row is selectable and passes handler kind 0, while the RadioButton
                // inside it passes kind 1; in the shown handler both kinds launch the same
                // OptionPrefWriter write.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = selected,
                            onClick = OptionSelectHandler(0, viewModel, option),
                        )
                        .padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = selected,
                        onClick = OptionSelectHandler(1, viewModel, option),
                    )
                    // Stacks the label above its description, to the right of the radio button.
                    Column {
                        Text(text = label, style = MaterialTheme.typography.bodyLarge)
                        Text(
                            text = description,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        }
        else -> {
            // Explicação da frequência de insights da Lumi, acima da lista de opções.
            Text(
                text = "Com que frequência a Lumi te mostra insights. Isso muda só a sensibilidade — " +
                    "nunca os cálculos das suas finanças.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            ArxCard {
                // This recursive call must pass 0, because any other kind would take this same
                // branch again and nest without end.
                OptionListComposable(0, options, viewModel, selectedState)
            }
        }
    }
}
