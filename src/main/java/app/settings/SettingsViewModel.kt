package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.NotificationPrefs
import diagnostics.CrashlyticsProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    val settings: SettingsRepository,
    private val crashReporter: CrashlyticsProvider,
    val notificationPermissionPreferences: NotificationPrefs
) : ViewModel() {

    private val permissionFlow = MutableStateFlow(false)
    val permissionState: StateFlow<Boolean> = permissionFlow.asStateFlow()

    /**
     * The check runs in a coroutine, so permissionState can read false before it becomes true once
     * the permission has never been requested.
     */
    init {
        viewModelScope.launch {
            if (!notificationPermissionPreferences.isNotificationPermissionRequested()) {
                permissionFlow.value = true
            }
        }
    }


    val onboardingState = settings.onboardingFlow
        .map { it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Eager sharing starts collecting at construction; "system" is reported until the repository's
     * first emission.
     */
    val themeMode: StateFlow<String> = settings.currentTheme
        .stateIn(viewModelScope, SharingStarted.Eagerly, "system")

    /**
     * Reads as an empty string until the first emission.
     */
    val languageCode: StateFlow<String> = settings.getFocusPreference()
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /** The name the profile shows, "" until one is stored. */
    val profileName: StateFlow<String> = settings.profileFlow.map { it.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /** The user answered the permission request: it is not asked again. */
    fun onPermissionResult(granted: Boolean) {
        permissionFlow.value = false
        viewModelScope.launch { PreferenceWriteCoroutine(this@SettingsViewModel) }
    }

    /**
     * The main scaffold reports each route it shows. Only the crash reporter would take it, and
     * [CrashlyticsProvider] reports nowhere in this build.
     */
    fun onRouteChanged(route: String?) {
    }

    /** Stores the name the profile shows (the name dialog of the home screen). */
    fun saveProfileName(name: String) {
        viewModelScope.launch { settings.setProfileName(name) }
    }
}
