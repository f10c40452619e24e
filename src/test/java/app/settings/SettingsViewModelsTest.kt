/*
 * Checks that settings chosen through the view models are stored in one preferences DataStore and
 * read back by new view model instances, as a fresh app start would. The store is shared by every
 * view model in a test, so a value written by one is seen by another. Background writes are
 * awaited with eventually, which runs the main looper. The lock test also drives Robolectric's
 * biometric shadow to change what the device can authenticate with.
 */
package app.settings

import android.app.Application
import android.content.Context
import android.hardware.biometrics.BiometricManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.lock.AuthenticatorType
import app.lock.LockPreferences
import app.lock.LockState
import app.lock.LockViewModel
import app.notification.NotificationHistoryHolder
import app.notifications.EnableFlagWriter
import app.notifications.NotificationSettingsViewModel
import app.notifications.PrivacyState
import app.notifications.PrivacyViewModel
import app.notifications.SetMaxPerDayJob
import app.notifications.ThemeViewModel
import app.notifications.ValueChangeHandler
import app.prefs.NotificationPrefs
import app.prefs.OnboardingPrefs
import app.prefs.PrivacyPrefs
import app.testing.eventually
import diagnostics.CrashlyticsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config
import app.notifications.SettingsViewModel as SecuritySettingsViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * One DataStore over a single file, on its own IO scope, so every prefs class built from it
     * shares the same values.
     */
    private val dataStore = PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
        context.preferencesDataStoreFile("nexuro_prefs")
    }

    @Test
    fun darkThemeChosenOnTheAppearanceScreenReachesTheRootSettings() {
        val settings = OnboardingPrefs(dataStore)
        val root = SettingsViewModel(settings, CrashlyticsProvider(), NotificationPrefs(dataStore))
        // On a first start the permission is still to be asked, and the theme defaults to system.
        eventually { root.permissionState.value }
        assertEquals("system", root.themeMode.value)

        // The theme is set through ThemeViewModel, a separate view model over the same
        // OnboardingPrefs, so the root view model can see it only through the store.
        ValueChangeHandler(0, ThemeViewModel(settings), "dark")()
        eventually { root.themeMode.value == "dark" }
        root.saveProfileName("Bia")
        eventually { runBlocking { settings.profileFlow.first() } == "Bia" }

        // Once the permission was asked, a new start does not ask again.
        runBlocking { PreferenceWriteCoroutine(root) }
        // A second view model over the same store stands for the next start.
        val next = SettingsViewModel(settings, CrashlyticsProvider(), NotificationPrefs(dataStore))
        eventually { next.themeMode.value == "dark" }
        assertFalse(next.permissionState.value)
    }

    @Test
    fun privacyAndNotificationChoicesPersist() {
        val privacy = PrivacyViewModel(PrivacyPrefs(dataStore))
        // Keeps a collector on state, so its value follows the store while the test reads it.
        privacy.viewModelScope.launch { privacy.state.collect {} }
        eventually { privacy.state.value == PrivacyState(false, true, true) }
        privacy.setHideWidgetValues(true)
        privacy.setCrashReports(false)
        // A new view model over the same store shows the choices were saved and not only held in
        // memory.
        val reopened = PrivacyViewModel(PrivacyPrefs(dataStore))
        reopened.viewModelScope.launch { reopened.state.collect {} }
        // setHideWidgetValues(true) turns the first flag from false to true and
        // setCrashReports(false) turns the second from true to false. The third stays true.
        eventually { reopened.state.value == PrivacyState(true, false, true) }

        val notifications = NotificationSettingsViewModel(NotificationHistoryHolder(dataStore))
        // The daily limit starts at 3 and is saved as 5. saving turns back to false once the write
        // has ended.
        eventually { notifications.state.value?.dailyLimit == 3 }
        notifications.saveSettings(SetMaxPerDayJob(notifications, 5))
        eventually { notifications.state.value?.dailyLimit == 5 && !notifications.saving.value }
    }

    @Test
    fun appLockTurnedOnLocksTheNextStartUnlessTheDeviceCannotAuthenticate() {
        // Robolectric's shadow of BiometricManager decides what the view models see the device
        // able to do.
        val biometrics = Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val security = SecuritySettingsViewModel(context, LockPreferences(dataStore))
        // Turns the app lock on through the settings view model's writer and waits for the write
        // to end.
        runBlocking { EnableFlagWriter(security, true).write() }
        security.viewModelScope.launch { security.state.collect {} }
        eventually { security.state.value.biometricEnabled }
        assertEquals(AuthenticatorType.BIOMETRIC, security.state.value.authenticatorType)

        val lock = LockViewModel(context, LockPreferences(dataStore))
        // With the lock on and strong biometrics available, a new start begins locked.
        eventually { lock.lockStateFlow.value == LockState.LOCKED }

        // Without biometrics or a device credential the lock turns itself off.
        biometrics.setCanAuthenticate(false)
        val unlocked = LockViewModel(context, LockPreferences(dataStore))
        eventually { unlocked.lockStateFlow.value == LockState.UNLOCKED }
        // The unlocked start has also turned the stored lock flag off.
        assertFalse(runBlocking { LockPreferences(dataStore).lockEnabled.first() })
    }
}
