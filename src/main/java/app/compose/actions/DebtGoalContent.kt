/*
 * Builds the bodies of three screens as composable lambdas: debt detail, goal detail, and the goal
 * create/edit form. Each one takes state holders owned by the caller and writes user input
 * straight back into them. Every button becomes one call on the matching view model, using the
 * values current at click time. The two detail bodies branch on a nullable entity and draw the
 * full layout only once it is non-null, while the lists under it come from uiState rather than
 * from the entity. In the form, name, target, saved and monthly are four independent holders that
 * are read together only when save is pressed, so nothing is checked while typing.
 */
package app.compose.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.AccountPicker
import app.debt.DebtDeleteButtonLabel
import app.debt.DebtDetailUiState
import app.debt.DebtDetailViewModel
import app.debt.DebtSummary
import app.finance2.Account
import app.finance2.Bill as Goal
import app.finance2.Debt
import app.inputs.MoneyField
import app.installments.InstallmentRow
import app.parcel.DeleteGoalButtonLabel
import app.parcel.DepositButtonLabel
import app.parcel.GoalDetailUi
import app.parcel.GoalDetailViewModel
import app.parcel.GoalFormViewModel
import app.parcel.GoalNameLabel
import app.parcel.SaveGoalButtonLabel
import app.parcel.WithdrawButtonLabel
import app.screens.GoalSummary
import app.ui.AmountText as MoneyText
import app.ui.ArxCard
import app.ui.DATE_FORMAT

// ── Detalhe da dívida ────────────────────────────────────────────────────

internal fun debtDetailContent(
    debt: Debt?,
    viewModel: DebtDetailViewModel,
    onBack: () -> Unit,
    uiState: State<DebtDetailUiState>,
    selectedAccount: MutableState<Account?>,
): @Composable (Modifier) -> Unit = {
    if (debt == null) {
        // Shown until the debt is loaded; the picker, installments and delete button need a
        // non-null debt.
        Text("Carregando…")
    } else {
        // The summary is drawn from the debt parameter itself, while the accounts and installments
        // below come from uiState, so the two can update separately.
        ArxCard(highlighted = true) { DebtSummary(debt) }
        // The picker writes straight into the shared selectedAccount state, so the choice survives
        // recomposition and is read later by every installment row.
        AccountPicker(
            "Pagar da conta",
            uiState.value.accounts,
            selectedAccount.value,
            { it.name },
            { selectedAccount.value = it },
        )
        // Section title over the installment rows; it is drawn even when the installments list is
        // empty.
        Text(
            "Parcelas",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onBackground,
        )
        // Each payment uses whatever account is selected at the moment of the click, which may
        // still be null if the picker was never touched; how a null account is handled is left to
        // payInstallment.
        uiState.value.installments.forEach { installment ->
            InstallmentRow(installment) { viewModel.payInstallment(selectedAccount.value?.id, installment.id) }
        }
        // Delete receives onBack so the screen can leave after the debt is removed, instead of
        // staying on a detail view for a debt that no longer exists.
        OutlinedButton(
            onClick = { viewModel.deleteDebt(onBack) },
            modifier = Modifier.fillMaxWidth(),
        ) { DebtDeleteButtonLabel() }
    }
}

// ── Detalhe da meta ──────────────────────────────────────────────────────

internal fun goalDetailContent(
    goal: Goal?,
    viewModel: GoalDetailViewModel,
    onBack: () -> Unit,
    uiState: State<GoalDetailUi>,
    amount: MutableLongState,
): @Composable (Modifier) -> Unit = {
    if (goal == null) {
        // Shown until the goal is loaded; nothing else on the screen is drawn before that.
        Text("Carregando…")
    } else {
        // GoalSummary gets the State holder rather than its value, so the read of GoalDetailUi
        // happens inside GoalSummary.
        ArxCard(highlighted = true) { GoalSummary(goal, uiState) }
        // Amounts are kept as a Long in minor units, so 12,50 is held as 1250; the same value
        // feeds both the deposit and withdraw buttons.
        MoneyField(amount.longValue, { amount.longValue = it }, Modifier.fillMaxWidth(), "Valor")
        // The two buttons each have weight(1f), so they split the row width equally with a 12 dp
        // gap between them.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Both buttons send the current amount as is; the field is not cleared afterwards, so
            // pressing twice sends the same value twice.
            Button(
                onClick = { viewModel.deposit(amount.longValue) },
                modifier = Modifier.weight(1f),
            ) { DepositButtonLabel() }
            // Withdraw reads the same amount holder as deposit, so only the method called decides
            // which way the money moves; no check against the goal's balance is made here.
            OutlinedButton(
                onClick = { viewModel.withdraw(amount.longValue) },
                modifier = Modifier.weight(1f),
            ) { WithdrawButtonLabel() }
        }
        // Title of the contribution history, shown whether or not any contributions exist.
        Text(
            "Histórico",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onBackground,
        )
        // An empty list shows one placeholder line instead of rows, so the history never ends on a
        // bare title.
        if (uiState.value.contributions.isEmpty()) {
            Text(
                "Nenhuma movimentação ainda.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else uiState.value.contributions.forEach { c ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The date sits above the note on the left, and the signed amount sits at the far
                // end because the Row uses SpaceBetween.
                Column {
                    // Formatted with the shared DATE_FORMAT, so every history row uses one date
                    // pattern.
                    Text(
                        c.date.format(DATE_FORMAT),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    // A contribution without a note is labelled as manual.
                    Text(
                        c.note ?: "Manual",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // showSign makes the sign visible, so withdrawals and deposits in the history can
                // be told apart from amountMinor alone.
                MoneyText(c.amountMinor, style = MaterialTheme.typography.titleSmall, showSign = true)
            }
        }
        // As with debts, onBack is handed to delete so navigation happens after the goal is gone.
        OutlinedButton(
            onClick = { viewModel.delete(onBack) },
            modifier = Modifier.fillMaxWidth(),
        ) { DeleteGoalButtonLabel() }
    }
}

// ── Formulário de meta (criar / editar) ──────────────────────────────────

internal fun goalFormContent(
    viewModel: GoalFormViewModel,
    name: MutableState<String>,
    target: MutableLongState,
    saved: MutableLongState,
    monthly: MutableLongState,
): @Composable (Modifier) -> Unit = {
    OutlinedTextField(
        name.value,
        { name.value = it },
        Modifier.fillMaxWidth(),
        label = { GoalNameLabel() },
        singleLine = true,
    )
    MoneyField(target.longValue, { target.longValue = it }, Modifier.fillMaxWidth(), "Valor alvo")
    MoneyField(saved.longValue, { saved.longValue = it }, Modifier.fillMaxWidth(), "Valor já guardado")
    MoneyField(
        monthly.longValue,
        { monthly.longValue = it },
        Modifier.fillMaxWidth(),
        "Quanto pretende guardar por mês (opcional)",
    )
    Button(
        onClick = { viewModel.save(name.value, target.longValue, saved.longValue, monthly.longValue) },
        modifier = Modifier.fillMaxWidth(),
    ) { SaveGoalButtonLabel() }
}
