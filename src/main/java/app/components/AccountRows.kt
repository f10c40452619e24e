/*
 * Draws the rows of the accounts tab: clickable ArxCard wrappers around two content composables,
 * one for a bank account and one for a credit card. The content composables have no click handling
 * of their own, so they can also sit inside other cards, as CompanyCardsScreen does with the card
 * row. Balances go through AmountText and limits through CurrencyFormatter.
 */
package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.finance2.Account
import app.finance2.AccountType
import app.finance2.CreditCard
import app.money.CurrencyFormatter
import app.ui.AmountText
import app.ui.ArxCard
import com.landevan.financas.R

/** One account of the accounts tab, as a card that opens it. */
@Composable
fun AccountRow(account: Account, onClick: () -> Unit) {
    // The click covers the whole card; the content itself has no handler.
    ArxCard(Modifier.clickable(onClick = onClick)) { AccountRowContent(account) }
}

/** One card of the accounts tab, as a card that opens it. */
@Composable
fun CreditCardRow(card: CreditCard, onClick: () -> Unit) {
    ArxCard(Modifier.clickable(onClick = onClick)) { CreditCardRowContent(card) }
}

/** Name (with "(arquivada)"), institution and type, and the balance; moved from ScreenContent branch 0. */
@Composable
fun AccountRowContent(account: Account) {
    // CenterVertically keeps the balance centred against the two lines of text.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take only the width left after the trailing
        // amount, so the balance is never pushed off the row.
        Column(modifier = Modifier.weight(1f)) {
            // The suffix is appended to the name, not shown as a separate badge, so
            // archived accounts still fit on one line with the balance.
            Text(
                account.name + if (account.archived) "  (arquivada)" else "",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            // An institution adds a prefix: institution "X" with type SAVINGS reads "X •
            // Poupança", and without one only the type label shows. The when covers every
            // AccountType with no else, so a new type fails to compile until it gets a label here;
            // these labels match accountTypes in the account form.
            Text(
                (account.institution?.let { "$it • " } ?: "") + when (account.type) {
                    AccountType.CHECKING -> "Conta corrente"
                    AccountType.SAVINGS  -> "Poupança"
                    AccountType.CASH     -> "Dinheiro"
                    AccountType.WALLET   -> "Carteira"
                    AccountType.INVESTMENT -> "Investimento"
                    AccountType.OTHER    -> "Outro"
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
        }
        AmountText(account.currentBalance, style = MaterialTheme.typography.titleMedium)
    }
}

/** Name, closing and due days, limit and the Lumi picture; moved from ScreenContent branch 1. */
@Composable
fun CreditCardRowContent(card: CreditCard) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As in branch 0, the text column yields width so the 52dp image always keeps
        // its full size.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                card.name,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            // Closing and due days are printed as stored, with no check against the length of a
            // month.
            Text(
                "Fecha dia ${card.closingDay} • vence dia ${card.dueDay}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
            // Unlike the account balance, the limit is formatted as plain text by
            // CurrencyFormatter.
            Text(
                "Limite ${CurrencyFormatter.format(card.limit)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The same picture is shown on every card.
        Image(
            painter = painterResource(R.drawable.lumi_cards_v1),
            contentDescription = "Lumi mostrando a gestão de cartões",
            modifier = Modifier.size(52.dp)
        )
    }
}
