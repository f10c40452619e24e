/*
 * Stores the newsletter choice locally first and calls the backend only when an email is present.
 * A failed remote call is swallowed, so the local setting stays.
 */
package app.confirmemail.ui

import com.landevan.financas.data.remote.dto.NewsletterRequestDto

class SubscribeNewsletterCoroutine(private val viewModel: NewsletterViewModel, private val subscribe: Boolean, private val email: String?) {
    suspend fun invoke() {
        viewModel.settings.setNewsletterOptIn(subscribe)
        if (email.isNullOrBlank()) return
        kotlin.runCatching {
            if (subscribe) {
                viewModel.api.subscribeNewsletter(NewsletterRequestDto(email))
            } else {
                viewModel.api.unsubscribeNewsletter(NewsletterRequestDto(email))
            }
        }
    }
}
