/*
 * Renders the debts tab from DebtsViewModel's UI state: a header with an add action, a highlighted
 * totals card, and one card per debt. State is collected with the lifecycle, so updates pause
 * while the screen is below STARTED. Clicks only call back with a debt's id, so navigation is left
 * to the caller.
 */
package goals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.debt.DebtCard
import app.debt.DebtsViewModel
import app.money.CurrencyFormatter
import app.theme.ArxTheme
import app.ui.AmountText
import app.ui.ArxCard
import app.ui.components.LabeledValue
import app.components.TabHeader
import components.ScreenContainer
import androidx.compose.foundation.layout.PaddingValues

/**
 * The debts tab (NavComposables kind 4; the route file calls it TabGoalsRoute): the month's totals
 * (the form of OnboardingComposables kinds 2 and 3), "Adicionar" ([onAdd]) and the debt cards,
 * each opening its debt ([onOpenDebt]).
 */
@Composable
fun TabGoalsRoute(
    onAdd: () -> Unit,
    onOpenDebt: (Long) -> Unit,
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    viewModel: DebtsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    ScreenContainer(PaddingValues()) {
        TabHeader("Dívidas", "Adicionar", onAdd)
        ArxCard(highlighted = true) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Both totals share one row and are pushed to its opposite edges.
                LabeledValue("Total devido") { AmountText(state.totalOwed, style = MaterialTheme.typography.titleMedium) }
                LabeledValue("Comprometido este mês") { AmountText(state.committedThisMonth, style = MaterialTheme.typography.titleMedium) }
            }
            // The overdue line appears only when overdue cents are positive, so zero hides it.
            if (state.overdue.cents > 0) {
                Text(
                    CurrencyFormatter.format(state.overdue) + " em parcelas atrasadas",
                    color = ArxTheme.semanticColors.negative,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Cards follow the order of state.debts, and each click passes that debt's id.
        state.debts.forEach { debt -> DebtCard(debt) { onOpenDebt(debt.id) } }
    }
}
