/*
 * Builds the body of the profile card as a composable lambda on ColumnScope, so the caller can
 * place it inside any column-based card. It reads the user from a State, so a recomposition after
 * the user changes redraws the plan and e-mail rows. The plan row maps "plus" to "Plus" and "pro"
 * to "Pro". Any other value falls to "Grátis", including an unknown plan or a null user. The
 * e-mail row shows "Verificado" only when emailVerified is exactly true, so a null user also reads
 * "Não confirmado". The caller owns the coroutine scope, the view model and the isSending and
 * message holders. The lambda reads isSending and passes all four on to resendConfirmation.
 */
package app.compose.actions

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.BackupState
import app.cards.ArxCardError
import app.cards.ArxCardLink
import app.cards.ArxCardLoading
import app.cards.ArxCardText
import checkout.BillingViewModel
import app.components.AccountPicker
import app.components.AccountRow
import app.components.CreditCardRow
import app.debt.DebtDeleteButtonLabel
import app.debt.DebtDetailUiState
import app.debt.DebtDetailViewModel
import app.debt.DebtSummary
import app.finance2.Account
import app.finance2.CreditCard
import app.finance2.Debt
import app.finance2.Goal
import app.finance2.User
import app.inputs.MoneyField
import app.installments.InstallmentRow
import app.ui.AmountText as MoneyText
import app.parcel.DATE_FORMAT
import app.parcel.DeleteGoalButtonLabel
import app.parcel.DepositButtonLabel
import app.parcel.GoalDetailUi
import app.parcel.GoalDetailViewModel
import app.parcel.GoalFormViewModel
import app.parcel.GoalNameLabel
import app.parcel.SaveGoalButtonLabel
import app.parcel.WithdrawButtonLabel
import app.profile.ProfileViewModel
import app.profile.ResendConfirmationLabel
import app.screens.BackupExportSection
import app.screens.BackupImportSection
import app.screens.GoalSummary
import app.theme.ArxTheme
import app.ui.ArxCard
import app.components.SectionHeader as ArxSectionHeader
import com.landevan.financas.data.remote.dto.BillingCheckoutResponseDto
import kotlinx.coroutines.CoroutineScope

// ── Plano ────────────────────────────────────────────────────────────────

internal fun profileCardContent(
    scope: CoroutineScope,
    user: State<User?>,
    viewModel: ProfileViewModel,
    isSending: MutableState<Boolean>,
    message: MutableState<String?>,
): @Composable ColumnScope.() -> Unit = {
    ArxCardText(
        "Plano",
        when (user.value?.plan) {
            "plus" -> "Plus"
            "pro" -> "Pro"
            else -> "Grátis"
        },
    )
    ArxCardText("E-mail", if (user.value?.emailVerified == true) "Verificado" else "Não confirmado")
    val current = user.value
    if (current != null && !current.emailVerified) {
        // Shown only when a user is loaded and not verified, so a null user gets the "Não
        // confirmado" text but no button. For example, plan "pro" with emailVerified false renders
        // "Pro", then "Não confirmado", then this button. It is disabled while isSending is true,
        // so any tap during a send is blocked only if that flag has been set.
        TextButton(
            enabled = !isSending.value,
            modifier = Modifier.padding(top = 4.dp),
            onClick = { resendConfirmation(scope, viewModel, isSending, message) },
        ) { ResendConfirmationLabel() }
    }
}
