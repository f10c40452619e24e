/*
 * Renders the account screen as one scrolling column. From top to bottom it shows a header with
 * the logo, name and email taken from accountState, a card to resend the confirmation email, an
 * upgrade banner for free plans, a plan card, a sign-out button and a message line. The caller
 * owns every state holder. The coroutines launched on the caller's scope write to sendingState and
 * messageState, and those writes recompose the buttons and the message line. While sendingState is
 * true, both the resend and the sign-out buttons are disabled.
 */
package app.confirmemail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.brand.BrandLogo
import app.ui.SectionCard
import app.theme.arxSpacing as spacing
import app.finance2.ArxUser as User
import app.plan.UpgradeBanner
import kotlinx.coroutines.CoroutineScope
import app.profile.ProfileViewModel
import kotlinx.coroutines.launch

/**
 * A null accountState value means no account is loaded. The header then shows fallback text, and
 * the resend button stays disabled.
 */
@Composable
fun AccountContent(
    contentPadding: PaddingValues,
    onUpgrade: () -> Unit,
    scope: CoroutineScope,
    viewModel: ProfileViewModel,
    accountState: State<User?>,
    sendingState: MutableState<Boolean>,
    messageState: MutableState<String?>,
    planStatusState: State<String?>,
) {
    // contentPadding comes after verticalScroll, so the insets and the gutter padding belong to
    // the scrolled content rather than shrinking the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(contentPadding)
            .padding(horizontal = spacing().gutter, vertical = spacing().lg),
        verticalArrangement = Arrangement.spacedBy(spacing().md),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BrandLogo(size = 96.dp)
            // Shows "Sua conta" when there is no account or the name is null.
            Text(
                text = accountState.value?.displayName ?: "Sua conta",
                modifier = Modifier.padding(top = spacing().sm),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            Text(
                text = accountState.value?.email ?: "—",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        SectionCard {
            // ResendConfirmationEmail holds sendingState true while the resend runs. That disables
            // this button and sign-out, then it writes the success or error notice to
            // messageState.
            TextButton(
                onClick = { scope.launch(block = ResendConfirmationEmail(viewModel, sendingState, messageState)) },
                enabled = !sendingState.value && accountState.value != null,
            ) {
                Text("Reenviar e-mail de confirmação")
            }
        }
        // Only the exact plan string "free" shows the banner. With a null account the banner is
        // hidden, yet the card below still reads "Plano: free" through its fallback.
        if (accountState.value?.plan == "free") {
            UpgradeBanner(onUpgrade)
        }
        SectionCard {
            Text(
                text = "Plano: ${accountState.value?.plan ?: "free"}",
                style = MaterialTheme.typography.bodyMedium,
            )
            // The status line is drawn only when planStatusState holds a non-null value.
            planStatusState.value?.let { status ->
                Text(
                    text = status,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // ConfirmationRefresher calls authRepository.logout(). This button depends only on
        // sendingState, so it stays enabled even when no account is loaded.
        OutlinedButton(
            onClick = { scope.launch(block = ConfirmationRefresher(viewModel)) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !sendingState.value,
        ) {
            Text("Sair")
        }
        // Shows the latest notice written by a resend. It stays on screen until the next resend
        // overwrites it.
        messageState.value?.let { message ->
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
