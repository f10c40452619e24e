/*
 * Builds the accounts tab body as a composable lambda with three parts: a tappable overview card,
 * the account list, and the cards section with its add button. Every read of uiState.value happens
 * inside the lambda, so a new AccountsUiState recomposes the tab instead of being captured once
 * when the lambda is built. Each row passes the exact Account or CreditCard it draws to
 * onAccountClick or onCardClick. The section order is fixed: overview, accounts, spacer row,
 * cards.
 */
package app.compose.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.components.AccountRow
import app.components.CreditCardRow
import app.finance2.Account
import app.finance2.CreditCard
import app.theme.ArxTheme
import app.ui.ArxCard
import app.components.SectionHeader as ArxSectionHeader

// ── Contas ───────────────────────────────────────────────────────────────

internal fun accountsTabContent(
    onOpenAccounts: () -> Unit,
    uiState: State<AccountsUiState>,
    onAccountClick: (Account) -> Unit,
    onAddCard: () -> Unit,
    onCardClick: (CreditCard) -> Unit,
): @Composable (Modifier) -> Unit = {
    ArxCard(Modifier.clickable(onClick = onOpenAccounts)) { AccountsOverview() }
    ArxSectionHeader("Minhas contas")
    if (uiState.value.accounts.isEmpty()) {
        // A placeholder text replaces the list when there are no accounts, so the section never
        // appears blank.
        Text(
            "Nenhuma conta ainda.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    } else uiState.value.accounts.forEach { account -> AccountRow(account) { onAccountClick(account) } }
    // Empty row that only adds the top spacing before the cards section
    Row(modifier = Modifier.padding(top = ArxTheme.spacing.lg)) {}
    ArxSectionHeader("Cartões", trailing = { AddCardButton(onAddCard) })
    if (uiState.value.cards.isEmpty()) {
        // The cards placeholder sits below the header, so the add button in that header stays
        // reachable even when the list is empty.
        Text(
            "Nenhum cartão ainda.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    } else uiState.value.cards.forEach { card -> CreditCardRow(card) { onCardClick(card) } }
}

/** The Open Finance card at the top of the tab (ButtonLambda kind 10). */
@Composable
fun AccountsOverview() {
    // Centers the text column and the arrow on one vertical line.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the texts all the width that the spacer and arrow leave, which pushes
        // the arrow to the end of the row.
        Column(Modifier.weight(1f)) {
            Text(
                "Conectar banco",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The second line uses the smaller, muted style so it reads as a subtitle of the title
            // above.
            Text(
                "Open Finance via Ordanta — puxa saldo e extrato automaticamente",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.width(ArxTheme.spacing.medium))
        // No content description: the arrow is decorative, and the tap is handled by the clickable
        // ArxCard that accountsTabContent wraps around this composable.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null)
    }
}

/** "Adicionar" with its icon (ButtonLambda kind 11). */
@Composable
fun AddCardButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        // The icon has no description because the text next to it already labels the button.
        Icon(Icons.Default.Add, null)
        Text("Adicionar")
    }
}
