/*
 * Renders the feedback form inside a modal sheet and forwards every edit to FeedbackViewModel,
 * redrawing from the single State it publishes. Type choice, message text and the technical-info
 * flag each go through a view model setter, and the button starts submit. When the view model
 * records a send outcome, the sheet calls onDone, the same callback used for dismissal, so the
 * caller closes it.
 */
package feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ArxCard
import components.ModalSheet
import model.FeedbackType
import model.SendOutcome

/** Tipos oferecidos no sheet. */
private val suggestionTypes = listOf(
    FeedbackType.SUGGESTION to "Sugestão",
    FeedbackType.PROBLEM to "Problema",
    FeedbackType.QUESTION to "Dúvida",
    FeedbackType.OTHER to "Outro",
)

/**
 * Conteúdo do sheet de feedback: seleção de tipo, campo de mensagem, checkbox de
 * informações técnicas e botão enviar. Ao obter um resultado (enviado ou enfileirado)
 * chama [onDone] para o sheet fechar.
 */
@Composable
fun FeedbackSheetContent(
    initialType: FeedbackType,
    onDone: () -> Unit,
    viewModel: FeedbackViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates arriving while the screen is stopped are not
    // drawn until it starts again.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Runs on first composition and again whenever initialType changes, replacing the view model's
    // default SUGGESTION with the caller's preset.
    LaunchedEffect(initialType) { viewModel.selectType(initialType) }
    // Keyed on the outcome, this effect reruns only when the value changes. Submit clears outcome
    // to null before sending, so two QUEUED results in a row still go null then QUEUED and close
    // the sheet each time.
    LaunchedEffect(state.outcome) {
        if (state.outcome != null) onDone()
    }
    ModalSheet(
        title = "Enviar feedback",
        onDismiss = onDone,
    ) {
        ArxCard {
            Text("Tipo", style = MaterialTheme.typography.titleSmall)
            // Each pair becomes one row. The whole row is selectable and the radio button also
            // calls selectType, so a tap anywhere on the row picks that type.
            suggestionTypes.forEach { (type, label) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = state.type == type,
                            onClick = { viewModel.selectType(type) },
                        )
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both the row and the button read state.type, so exactly one option shows as
                    // selected.
                    RadioButton(
                        selected = state.type == type,
                        onClick = { viewModel.selectType(type) },
                    )
                    Text(label, style = MaterialTheme.typography.bodyLarge)
                }
            }
        }

        OutlinedTextField(
            value = state.message,
            onValueChange = viewModel::setMessage,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Mensagem") },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
            minLines = 4,
        )

        // Tapping the row flips the current flag, while the checkbox passes its new value
        // directly. Both routes end in setIncludeTechnical.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = state.includeTechnical,
                    onClick = { viewModel.setIncludeTechnical(!state.includeTechnical) },
                )
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = state.includeTechnical,
                onCheckedChange = viewModel::setIncludeTechnical,
            )
            Text(
                "Incluir informações técnicas (versão, Android, aparelho, tela). Nunca dados financeiros.",
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // This notice depends only on the outcome being QUEUED, with no separate flag.
        if (state.outcome == SendOutcome.QUEUED) {
            Text(
                "Sem conexão agora — vamos enviar assim que houver internet.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // The button is disabled while a send is in flight and when the message is blank. For
        // example, "   " keeps it off, and the view model trims any text that is sent.
        Button(
            onClick = { viewModel.submit() },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.sending && state.message.isNotBlank(),
        ) {
            Text(if (state.sending) "Enviando…" else "Enviar")
        }
    }
}
