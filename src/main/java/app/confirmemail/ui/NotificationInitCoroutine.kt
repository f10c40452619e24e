/*
 * Suspends collecting the onboarding view model's session flow and ignores each value.
 */
package app.confirmemail.ui

import kotlinx.coroutines.CoroutineScope

class NotificationInitCoroutine(private val viewModel: OnboardingViewModel) { suspend fun invoke(scope: CoroutineScope) { viewModel.auth.sessionFlow.collect { _ -> } } }
