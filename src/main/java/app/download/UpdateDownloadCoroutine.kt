/*
 * Collects the downloader's step flow for one APK and mirrors each step into the install state.
 * checkUpdate launches it as downloadJob in viewModelScope, so clearing the ViewModel cancels it.
 */
package app.download

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Downloads the APK described by [info] and mirrors each download step into [UpdateViewModel.installState]. */
internal suspend fun CoroutineScope.downloadUpdate(
    viewModel: UpdateViewModel,
    info: UpdateInfo,
    context: Context,
) {
    // Collection suspends until the flow completes. A finished file becomes InstallReady, and a
    // failure keeps its reason text.
    viewModel.downloader.downloadApk(info.apkUrl, info.sha256).collect { step ->
        when (step) {
            is ApkDownloadProgress -> viewModel._installState.value = ApkDownloadProgress(step.fraction)
            is DownloadDone -> viewModel._installState.value = InstallReady(step.apk)
            is DownloadFailed -> viewModel._installState.value = DownloadFailed(step.reason)
        }
    }
}
