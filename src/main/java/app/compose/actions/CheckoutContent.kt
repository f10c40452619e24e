/*
 * Builds the checkout screen body for a Scaffold and applies its inner padding so the content
 * clears the bars. It picks one of three cards from the three states the caller collects: the
 * payment link, an error with retry, or a loading card. The view model is called back from the
 * link card through onCheckoutOpened and from the error card when the user retries.
 */
package app.compose.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.cards.ArxCardError
import app.cards.ArxCardLink
import app.cards.ArxCardLoading
import checkout.BillingViewModel
import com.landevan.financas.data.remote.dto.BillingCheckoutResponseDto

// ── Checkout ─────────────────────────────────────────────────────────────

internal fun checkoutScreenContent(
    viewModel: BillingViewModel,
    plan: String,
    checkout: State<BillingCheckoutResponseDto?>,
    error: State<String?>,
    isLoading: State<Boolean>,
): @Composable (PaddingValues) -> Unit = { inner ->
    Box(Modifier.fillMaxSize().padding(inner)) {
        // The response is read once into a local so the null check smart-casts it; checkout.value
        // is a delegated State read and cannot be smart-cast directly. A present checkout URL wins
        // over any error or loading state, so a stale error never hides a link that already
        // exists.
        val response = checkout.value
        if (response != null) {
            // The card receives only the URL and a trailing lambda; the card itself decides when
            // to call onCheckoutOpened.
            ArxCardLink(response.checkoutUrl) { viewModel.onCheckoutOpened() }
        } else if (error.value != null) {
            // The fallback text only shows if error.value turns null between the check above and
            // this read; retrying calls createCheckout with the same plan this screen was opened
            // for.
            ArxCardError(error.value ?: "Erro ao criar cobrança") { viewModel.startCheckout(plan) }
        } else {
            // Reached only when there is neither a response nor an error; the loading flag is
            // passed through, so the card also covers the idle case before any request starts.
            ArxCardLoading(isLoading.value)
        }
    }
}
