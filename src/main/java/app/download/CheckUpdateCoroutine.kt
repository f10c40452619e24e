package app.download

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Body of the coroutine started by [UpdateViewModel.checkAndDownload]. */
internal suspend fun CoroutineScope.checkUpdate(
    viewModel: UpdateViewModel,
    context: Context,
) {
    // A maintenance message takes priority over everything else and is shown as a download
    // failure.
    viewModel.onlineAccess.getMaintenanceMessage()?.let {
        viewModel._installState.value = DownloadFailed(it)
        return@checkUpdate
    }
    // An offered update, optional or mandatory, is downloaded; no update or an unfinished check
    // leaves the state untouched.
    val info = (viewModel._updateState.value as? AvailableUpdate)?.info ?: return
    if (!UrlValidator.isAllowedUrl(info.apkUrl)) {
        viewModel._installState.value = DownloadFailed("URL de atualização inválida")
        return
    }
    // Without the unknown-sources permission the view is asked to send the user to settings.
    if (!context.packageManager.canRequestPackageInstalls()) {
        viewModel._installState.value = InstallPermissionRequired
        return
    }
    if (viewModel.downloadJob?.isActive == true) return // A download is already in flight.
    // A negative fraction marks indeterminate progress until the first real step arrives.
    viewModel._installState.value = ApkDownloadProgress(-1f)
    // The application context lets the download outlive the caller's activity.
    val appContext = context.applicationContext
    // Launched in the view model scope so it is cancelled with the view model.
    viewModel.downloadJob = viewModel.viewModelScope.launch {
        downloadUpdate(viewModel, info, appContext)
    }
}
