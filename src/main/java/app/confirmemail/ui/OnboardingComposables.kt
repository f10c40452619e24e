/*
 * Renders one of several small onboarding UI pieces chosen by screenIndex. Each piece casts the
 * shared State's value to the type it expects: a Boolean for the toggle labels and the spinner,
 * DebtsUiState for the debt summary, and FeedbackState for the send label. Index 3 wraps the index
 * 2 summary in a highlighted ArxCard by building a second instance over the same state.
 */
package app.confirmemail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.debt.DebtsUiState
import app.theme.LocalArxSemanticColors
import app.ui.ArxCard
import app.ui.components.LabeledValue
import app.compose.actions.SectionContent
import app.money.CurrencyFormatter.formatCurrency
import app.util.isPositive
import feedback.FeedbackState

/**
 * The caller must pair screenIndex with a State whose value has the matching type, or the cast
 * throws ClassCastException.
 */
class OnboardingComposables(private val screenIndex: Int, private val state: State<*>) {
    @Composable
    fun renderContent(scope: Any?, composer: Any?, changed: Any?) {
        when (screenIndex) {
            0 -> Text(if (state.value as Boolean) "Já tenho uma conta" else "Criar uma conta")
            1 -> if (state.value as Boolean) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp) else Text("Já confirmei")
            2 -> {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    LabeledValue("Total devido") { SectionContent(10, state) }
                    LabeledValue("Comprometido este mês") { SectionContent(11, state) }
                }
                // The overdue line appears only when isPositive accepts overdueAmount, while the
                // two totals are always shown.
                if (isPositive((state.value as DebtsUiState).overdueAmount)) {
                    val text = formatCurrency((state.value as DebtsUiState).overdueAmount) + " em parcelas atrasadas"
                    val style = MaterialTheme.typography.bodySmall
                    val semanticColors = LocalArxSemanticColors.current
                    Text(text, color = semanticColors.negative, style = style)
                }
            }
            3 -> ArxCard(highlighted = true) { OnboardingComposables(2, state).renderContent(this, null, null) }
            4 -> Text(if ((state.value as FeedbackState).isSending) "Enviando…" else "Enviar")
            else -> Text(if (state.value as Boolean) "Menos opções" else "Mais opções")
        }
    }
}
