/*
 * Runs a register or sign-in attempt against the view model's AuthRepository, using the mutable
 * states as both form input and output. Loading is raised for the whole call, any previous error
 * is cleared first, and a Failure's message ends up in errorState.
 */
package app.confirmemail.ui

import androidx.compose.runtime.MutableState
import app.auth.AuthRepository
import app.finance2.Failure

class SubmitOnboardingCoroutine(
    private val viewModel: OnboardingViewModel,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val modeState: MutableState<Boolean>,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val codeState: MutableState<String>,
) { suspend fun invoke() {
    val authRepository: AuthRepository = viewModel.auth
    loadingState.value = true
    errorState.value = null
    // True in modeState means registering with the name (codeState); false signs in with only email and
    // password.
    val result = if (modeState.value) {
        authRepository.register(name = codeState.value, email = emailState.value, password = passwordState.value)
    } else {
        authRepository.signIn(emailState.value, passwordState.value)
    }
    // Any result that is not a Failure leaves the error null.
    errorState.value = (result as? Failure)?.message
    loadingState.value = false
} }
