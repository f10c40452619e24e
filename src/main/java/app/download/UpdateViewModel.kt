/*
 * Holds the update and install state for the view. At creation it runs the update check once and
 * publishes the result to updateState. checkAndDownload then reads that state and, through
 * checkUpdate and downloadUpdate, writes installState.
 */
package app.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import settings.RemoteSettingsRepository as AppConfig
import app.config.MaintenanceMode as ConfigStatus
import app.config.MaintenanceMessageSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class UpdateViewModel(
    private val repository: UpdateChecker,
    internal val prefs: UpdatePreferences,
    internal val downloader: UpdateManager,
    internal val onlineAccess: MaintenanceMessageSource,
    config: AppConfig,
) : ViewModel() {

	internal var installRequested: Boolean = false

	/** Running APK download started by [checkAndDownload], if any. */
	internal var downloadJob: Job? = null

	/**
	 * With SharingStarted.Lazily the config is only collected once the first subscriber arrives.
	 * Until the first mapped value, readers see NONE.
	 */
	val configStatus: StateFlow<ConfigStatus> = config.observe()
		.map { it.maintenanceMode }
		.stateIn(viewModelScope, SharingStarted.Lazily, ConfigStatus.NONE)

	/**
	 * checkUpdate reads this value. If checkAndDownload runs before the init check has finished,
	 * it still sees NoUpdate and returns without downloading.
	 */
	internal val _updateState = MutableStateFlow<UpdateState>(NoUpdate)
	val updateState: StateFlow<UpdateState> = _updateState.asStateFlow()

	/** Download and install state exposed to the view. */
	internal val _installState = MutableStateFlow<InstallState>(InstallIdle)
	val installState: StateFlow<InstallState> = _installState.asStateFlow()

	init {
		// The current time is passed so the 24-hour window for an ignored version is measured from
		// the moment the ViewModel is created.
		viewModelScope.launch { _updateState.value = repository.checkUpdate(System.currentTimeMillis()) }
	}

	fun checkAndDownload(context: Context) {
		// Only the check runs here. The download itself is a separate job stored in downloadJob,
		// and a second call is skipped while that job is active.
		viewModelScope.launch { checkUpdate(this@UpdateViewModel, context) }
	}

	/**
	 * Opens the "install unknown apps" settings page for this app. Any failure
	 * to start the activity is ignored.
	 */
	fun openInstallPermissionSettings(context: Context) {
		val intent = Intent(
			Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
			Uri.parse("package:${context.packageName}"),
		)
		runCatching {
			// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
		}
	}
}
