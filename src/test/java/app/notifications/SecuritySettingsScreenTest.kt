/*
 * Shows the security settings screen with biometrics reported as available and a LockPreferences
 * over a data store created by this test. Turning on the lock switch and picking the one-minute
 * timeout must be written to those preferences. The test polls the stored flows until they hold
 * the new values.
 */
package app.notifications

import android.app.Application
import android.hardware.biometrics.BiometricManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.lock.LockPreferences
import app.testing.waitForText
import app.testing.waitRunningMain
import app.theme.ArxTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class SecuritySettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same LockPreferences instance is given to the view model and read by the assertions, so
     * the checks see what the screen wrote.
     */
    private val prefs = LockPreferences(
        PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
            context.preferencesDataStoreFile("nexuro_prefs")
        },
    )

    @Test
    fun theLockSwitchAndWhenItAsksAgainAreStoredInTheLockSettings() {
        // Robolectric's biometric manager is told authentication is possible, so the screen treats
        // the lock as usable.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val vm = SettingsViewModel(context, prefs)
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { SecuritySettingsScreen({}, vm) } }
        rule.waitForText("Pede sua biometria ao abrir o app")

        rule.onNodeWithText("Bloqueio por biometria").performClick()
        // Waits until the lock flag is stored as true.
        rule.waitRunningMain { runBlocking { prefs.lockEnabled.first() } }
        rule.onNodeWithText("Após 1 minuto").performClick()
        // "Após 1 minuto" is stored as 60 seconds.
        rule.waitRunningMain { runBlocking { prefs.timeoutSeconds.first() } == 60 }
    }
}
