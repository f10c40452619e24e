/*
 * Shows the update prompt: a centered title, an explanatory text and the download button, stacked
 * in one scrollable column. It holds no state of its own. Download progress arrives in
 * downloadInfo, and every user action leaves through the four callbacks, which are handed
 * unchanged to UpdateDownloadButton.
 */
package app.confirmemail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.brand.BrandLogo
import app.download.DownloadInfo
import app.theme.LocalSpacing
import app.update.UpdateDownloadButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun UpdateRequiredContent(
    downloadInfo: DownloadInfo,
    onDownload: () -> Unit,
    onCancel: () -> Unit,
    onInstall: () -> Unit,
    onRetry: () -> Unit,
) {
    // The scroll keeps the title, text and button reachable on short screens; the padding comes
    // after the scroll, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 28.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Centered both by alignment and by textAlign, so a wrapped title stays centered line by
        // line.
        Text(
            text = "Precisamos atualizar o Orvelan",
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        // Fixed 12 dp and 28 dp gaps take the place of spacedBy, giving the title, body and button
        // uneven spacing.
        Spacer(modifier = Modifier.height(12.dp))
        // Capped at 420 dp, like the button below, so both keep the same width on wide screens.
        Text(
            text = "Esta versão não é mais compatível com os serviços atuais. Atualize para continuar usando o Orvelan.",
            modifier = Modifier.widthIn(max = 420.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(28.dp))
        // Gets the label, the download info, all four callbacks and the same 420 dp width cap in
        // one call; any choice among the callbacks is made inside the button.
        UpdateDownloadButton(
            downloadInfo,
            "Atualizar Orvelan",
            onDownload,
            onCancel,
            onInstall,
            onRetry,
            Modifier.widthIn(max = 420.dp),
        )
    }
}
