/*
 * A suspending block given to launch that logs the user out through the profile view model's
 * authRepository.
 */
package app.confirmemail.ui

import kotlinx.coroutines.CoroutineScope
import app.profile.ProfileViewModel

class ConfirmationRefresher(
    val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit {
        viewModel.authRepository.logout()
    }
}
