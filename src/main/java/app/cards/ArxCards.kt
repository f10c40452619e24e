/*
 * Shared card pieces: a label and value row, an error card with retry, a loading spinner, a titled
 * month card and a full-size web view for a checkout page. The web view hands navigation to
 * RedirectInterceptClient, giving it the success callback and a remembered flag.
 */
package app.cards

import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.ArxCard
import checkout.RedirectInterceptClient
import checkout.RetryButtonContent

/** A line of a card: its label on the left and the value on the right. */
@Composable
fun ArxCardText(label: String, value: String) {
    // SpaceBetween pushes the value to the right edge; neither text is weighted, so a long label
    // and value can meet with no gap.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(value, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * The checkout page of url in the app's web view (checkout.BlockFunction kind 0, its compiled factory): JavaScript and
 * DOM storage on, no file or content access, no mixed content; RedirectInterceptClient calls onSuccess on the
 * checkout's success redirect.
 */
@Composable
fun ArxCardLink(url: String, onSuccess: () -> Unit) {
    // Remembered across recompositions and handed to the client; this composable never reads it.
    val successState = remember { mutableStateOf(false) }
    // The factory runs once and there is no update block, so a later url or onSuccess is not
    // picked up by the existing web view.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // File and content URI access are off and mixed content is refused, so the page
                // cannot read local files or providers, and an HTTPS page cannot load HTTP
                // resources.
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
                settings.setGeolocationEnabled(false)
                webViewClient = RedirectInterceptClient(onSuccess, context, successState)
                loadUrl(url)
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}

/** An error card with its message and "Tentar novamente". */
@Composable
fun ArxCardError(message: String, onRetry: () -> Unit) {
    ArxCard {
        Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        Button(onClick = onRetry, content = RetryButtonContent)
    }
}

/** The spinner shown while a request runs; nothing before it starts. */
@Composable
fun ArxCardLoading(isLoading: Boolean) {
    // Nothing is drawn when false, so callers need no check of their own; when true the box takes
    // all available space to centre the spinner.
    if (isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

/** A month's card: its title over the content. */
@Composable
fun MonthCard(title: String, content: @Composable () -> Unit) {
    ArxCard {
        Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
        content()
    }
}
