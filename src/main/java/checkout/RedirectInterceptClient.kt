/*
 * Decides, for each navigation in the checkout WebView, whether to finish the checkout, stay in
 * the WebView, or hand the URL to an outside app. A success or complete URL on the app's own hosts
 * sets successState and calls onSuccess. The checkout provider's domain and its subdomains load in
 * place, and anything else goes out through ACTION_VIEW.
 */
package checkout

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

// ─── Redirect Intercept WebViewClient ────────────────────────────────────────

class RedirectInterceptClient(
    private val onSuccess: () -> Unit,
    private val context: Context,
    private val successState: MutableState<Boolean>
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // With no URL, returning false lets the WebView load normally.
        val url = request?.url?.toString() ?: return false
        val host    = (request.url?.host ?: "").lowercase()

        val isAppHost = host == "checkout-app.example" || host == "api.checkout-app.example"
        val isSuccess   = url.contains("success", ignoreCase = true) || url.contains("complete", ignoreCase = true)

        if (isAppHost && isSuccess) {
            successState.value = true
            onSuccess()
            return true
        }

        // Navegar para a URL do checkout dentro do WebView é aceitável
        // Qualquer URL externa deve abrir no navegador do sistema
        val isCheckoutHost = host == "abacatepay.com" ||
                (host.endsWith(".abacatepay.com"))

        if (isCheckoutHost) return false // deixa o WebView carregar

        // URL desconhecida → abre fora do app
        try {
            // Failures to start the activity are swallowed, and true is still returned, so the
            // WebView stays on the current page.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (_: Exception) {}
        return true
    }
}
