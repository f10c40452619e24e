/*
 * Exposes the signed-in user and the stored newsletter opt-in as state flows, and hands opt-in
 * changes to SubscribeNewsletterCoroutine, which uses this view model's settings and api. Both
 * flows keep their upstream alive five seconds after the last subscriber leaves.
 */
package app.confirmemail.ui


import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.remote.BankApi
import app.settings.SettingsRepository

class NewsletterViewModel(
    val auth: AuthRepository,
    val api: BankApi,
    val settings: SettingsRepository,
) : ViewModel() {

    val currentUser = auth.user
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Reads false until the settings flow emits its first value.
     */
    val newsletterEnabled: StateFlow<Boolean> = settings.newsletterOptIn
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /** Saves the opt-in and tells the backend for [email] (SubscribeNewsletterCoroutine). */
    suspend fun setNewsletterOptIn(optIn: Boolean, email: String?) = SubscribeNewsletterCoroutine(this, optIn, email).invoke()
}
