package app.confirmemail.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.profile.ProfileViewModel

/**
 * Sets the message before clearing the busy flag, as the inline version does; a failed resend shows
 * a notice instead.
 */
class ResendConfirmationEmail(
    val viewModel: ProfileViewModel,
    val sendingState: MutableState<Boolean>,
    val messageState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit {
        // The old message is not cleared here, so a previous notice stays until this call
        // finishes.
        sendingState.value = true
        try {
            viewModel.authRepository.resendConfirmation()
            messageState.value = "E-mail de confirmação reenviado."
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            messageState.value = "Não foi possível reenviar o e-mail. Tente novamente."
        } finally {
            sendingState.value = false
        }
    }
}
