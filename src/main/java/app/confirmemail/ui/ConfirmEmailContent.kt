/*
 * Renders the confirm-email screen as a centred column with the logo, a title, instructions naming
 * the address, and three actions. All three actions share sendingState and messageState with the
 * caller. "Já confirmei" refreshes the session, "Reenviar" resends the confirmation email and
 * reports success or failure, and "Trocar de e-mail" launches ConfirmationPoller, which logs out.
 * Each button is disabled while sendingState is true.
 */
package app.confirmemail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.brand.BrandLogo
import app.theme.LocalSpacing
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ConfirmEmailContent(
    email: String?,
    scope: CoroutineScope,
    viewModel: OnboardingViewModel,
    sendingState: MutableState<Boolean>,
    messageState: MutableState<String?>,
) {
    // spacedBy with CenterVertically keeps a fixed gap between children and centres the whole
    // group vertically. This column has no scroll modifier.
    Column(
        modifier = Modifier.fillMaxSize().padding(LocalSpacing.current.xl),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.md, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BrandLogo(size = 72.dp)
        Text(
            text = "Confirme seu e-mail",
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            text = "Enviamos um link de confirmação para ${email ?: "seu e-mail"}. Abra o e-mail, toque no link e volte aqui.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(
            onClick = {
                scope.launch {
                    // Setting this flag switches the label at 174 to "Verificando..." and disables
                    // all three buttons until 168 runs.
                    sendingState.value = true
                    // Clears any earlier resend notice before the refresh begins.
                    messageState.value = null
                    // The result of refreshSession is not read here, so any change of screen after
                    // confirmation has to come from whatever observes the session.
                    viewModel.auth.refreshSession()
                    sendingState.value = false
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !sendingState.value,
        ) {
            // The label depends on the same flag that disables the button.
            Text(if (sendingState.value) "Verificando..." else "Já confirmei")
        }
        OutlinedButton(
            onClick = {
                scope.launch {
                    sendingState.value = true
                    // Clearing the notice first means the line at 206 disappears while the resend
                    // is in flight.
                    messageState.value = null
                    // The confirmation text is set only after the resend returns; a thrown call
                    // shows an error notice instead, and the buttons are re-enabled either way.
                    try {
                        viewModel.auth.resendConfirmation()
                        messageState.value = "E-mail de confirmação reenviado."
                    } catch (e: CancellationException) {
                        // Rethrowing cancellation lets a cancelled scope stop the coroutine
                        // instead of showing the failure notice.
                        throw e
                    } catch (e: Exception) {
                        messageState.value = "Não foi possível reenviar o e-mail. Tente novamente."
                    } finally {
                        sendingState.value = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !sendingState.value,
        ) {
            Text("Reenviar e-mail de confirmação")
        }
        // This action does not touch sendingState or messageState; it only launches the logout.
        TextButton(
            onClick = { scope.launch(block = ConfirmationPoller(viewModel)) },
            enabled = !sendingState.value,
        ) {
            Text("Trocar de e-mail")
        }
        // Renders the most recent notice from the resend action.
        messageState.value?.let { m ->
            Text(
                text = m,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
