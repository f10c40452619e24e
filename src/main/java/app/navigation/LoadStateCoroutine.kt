/*
 * Submits onboarding answers while driving two Compose states. Loading is true during the call,
 * the old error is cleared first, and a Failure's message becomes the error.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import app.confirmemail.ui.OnboardingViewModel
import app.finance2.Failure
import app.onboarding.OnboardingAnswers

suspend fun loadState(
    viewModel: OnboardingViewModel,
    answers: OnboardingAnswers,
    isLoading: MutableState<Boolean>,
    errorState: MutableState<String?>
) {
    isLoading.value = true
    errorState.value = null
    val r = viewModel.submitOnboarding(answers)
    if (r is Failure) errorState.value = r.message
    isLoading.value = false
}
