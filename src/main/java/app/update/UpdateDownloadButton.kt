/*
 * Draws the update download control for the current DownloadInfo state. The when picks one stack
 * of progress, message and buttons. Every button only calls back into the caller's lambdas, so the
 * caller is the one that moves the state forward.
 */
package app.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.download.ApkDownloadProgress
import app.download.DownloadDone
import app.download.DownloadFailed
import app.download.DownloadInfo
import app.download.InstallPermissionRequired
import app.download.UpdateFailed

/**
 * The update's download button, written from its calls (UpdateDialogContent, UpdateRequiredContent):
 * [label] starts the download, then its progress shows; a verified package offers "Instalar de novo",
 * a missing install permission "Permitir e continuar", a failure its reason and "Tentar de novo",
 * the last two with "Baixar no navegador" (the labels of UpdateDialogButtons).
 */
@Composable
fun UpdateDownloadButton(
    state: DownloadInfo,
    label: String,
    onDownload: () -> Unit,
    onAllowInstall: () -> Unit,
    onRetry: () -> Unit,
    onBrowser: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children are centred and spaced 8dp apart, so the indicator, percentage and buttons stack
    // evenly.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Any state not matched by the branches below falls to the last one, which shows label
        // wired to onDownload.
        when (state) {
            // A negative fraction: the size is not known yet.
            is ApkDownloadProgress -> if (state.fraction < 0f) LinearProgressIndicator(Modifier.fillMaxWidth()) else {
                LinearProgressIndicator({ state.fraction }, Modifier.fillMaxWidth())
                // The percentage is truncated: a fraction of 0.999 shows 99%, and 1.0 shows 100%.
                Text("${(state.fraction * 100).toInt()}%", style = MaterialTheme.typography.bodySmall)
            }
            is DownloadDone -> Button(onRetry, Modifier.fillMaxWidth()) { Text("Instalar de novo") }
            // InstallPermissionRequired is matched by equality, not by type, so it is a single
            // value.
            InstallPermissionRequired -> {
                Button(onAllowInstall, Modifier.fillMaxWidth()) { Text("Permitir e continuar") }
                TextButton(onBrowser) { Text("Baixar no navegador") }
            }
            is DownloadFailed, is UpdateFailed -> {
                // The branch covers two types, so the reason is read by checking and casting to
                // whichever one arrived.
                Text(if (state is DownloadFailed) state.reason else (state as UpdateFailed).reason, color = MaterialTheme.colorScheme.error)
                Button(onRetry, Modifier.fillMaxWidth()) { Text("Tentar de novo") }
                TextButton(onBrowser) { Text("Baixar no navegador") }
            }
            else -> Button(onDownload, Modifier.fillMaxWidth()) { Text(label) }
        }
    }
}
