/*
 * A suspending block given to launch that logs the user out through the onboarding view model's
 * auth.
 */
package app.confirmemail.ui

import kotlinx.coroutines.CoroutineScope

class ConfirmationPoller(
    val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit {
        viewModel.auth.logout()
    }
}
