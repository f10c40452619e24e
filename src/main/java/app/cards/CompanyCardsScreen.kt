/*
 * Combines two view models: organizations, their loading flag and any error come from
 * OrganizationViewModel, while cards, their loading flag and the active organization id come from
 * CreditCardViewModel. Tapping a chip writes the organization id straight into the shared
 * organization context, and that same value marks which chip is selected.
 */
package app.cards

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.components.CreditCardRowContent
import app.money.CurrencyFormatter
import app.theme.ArxTheme
import app.ui.ArxCard
import components.ScreenScaffold
import java.time.format.DateTimeFormatter

/**
 * "Cartões e despesas" (route company-cards): the organizations of OrganizationViewModel as chips
 * (the chosen one becomes the active organization) and the cards of the active one with their next
 * invoice, from CreditCardViewModel.
 */
@Composable
fun CompanyCardsScreen(
    onBack: () -> Unit,
    cardsViewModel: CreditCardViewModel = hiltViewModel(),
    organizationViewModel: OrganizationViewModel = hiltViewModel(),
) {
    val organizations by organizationViewModel.organizationsState.collectAsStateWithLifecycle()
    val organizationsLoading by organizationViewModel.loadingState.collectAsStateWithLifecycle()
    val error by organizationViewModel.errorState.collectAsStateWithLifecycle()
    val cards by cardsViewModel.cardsState.collectAsStateWithLifecycle()
    val cardsLoading by cardsViewModel.loadingState.collectAsStateWithLifecycle()
    // The active id lives in organizationContext, not in either screen's state, so the chips
    // follow it whoever sets it.
    val active by cardsViewModel.organizationContext.activeOrganizationId.collectAsStateWithLifecycle()
    ScreenScaffold(title = "Cartões e despesas", onBack = onBack) {
        // The error shows above the chips without hiding them or the cards.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(ArxTheme.spacing.sm)) {
            organizations.forEach { organization ->
                FilterChip(
                    selected = organization.id == active,
                    onClick = { cardsViewModel.organizationContext.activeOrganizationId.value = organization.id },
                    label = { Text(organization.tradeName ?: organization.legalName) },
                )
            }
        }
        // Either loading flag shows the spinner; "Nenhum cartão ainda." appears only when both are
        // false and the list is empty. The cards below are drawn in every case, so the current
        // list stays visible under the spinner.
        if (organizationsLoading || cardsLoading) {
            CircularProgressIndicator()
        } else if (cards.isEmpty()) {
            Text("Nenhum cartão ainda.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        cards.forEach { company ->
            ArxCard {
                CreditCardRowContent(company.card)
                // Cards without a next invoice show only their row. A due date on day 5 of month 3
                // reads "vence 05/03", after CurrencyFormatter's text for the remaining amount.
                company.nextInvoice?.let {
                    Text(
                        "Próxima fatura ${CurrencyFormatter.format(it.remaining)} • vence ${it.invoice.dueDate.format(DateTimeFormatter.ofPattern("dd/MM"))}",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
