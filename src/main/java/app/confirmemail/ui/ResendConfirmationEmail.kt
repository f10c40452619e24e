package app.confirmemail.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.profile.ProfileViewModel as FinanceViewModel

/**
 * Sets the message before clearing the busy flag, unlike the inline version, which clears the flag
 * first.
 */
class ResendConfirmationEmail(
    val viewModel: FinanceViewModel,
    val sendingState: MutableState<Boolean>,
    val messageState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit {
        // The old message is not cleared here, so a previous notice stays until this call
        // finishes.
        sendingState.value = true
        viewModel.authRepository.resendConfirmation()
        messageState.value = "E-mail de confirmação reenviado."
        sendingState.value = false
    }
}
