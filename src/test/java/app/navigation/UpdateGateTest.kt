/*
 * Runs the update gate that the app's root draws over its content, with a real chain of update
 * checker, repository, manager and preferences. The first test follows an optional offer. Installs
 * are not yet allowed, so the button leads to the unknown-sources setting. Returning resumes the
 * download, whose APK hash must match the offer's sha256, and the installer is started. Postponing
 * then hides the prompt. The second test raises the offer's minimum version so the gate shows its
 * mandatory screen in place of the content.
 */
package app.navigation

import android.app.Application
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.config.MaintenanceMessageSource
import app.download.DownloadDone
import app.download.OptionalInfo
import app.download.UpdateChecker
import app.download.UpdateManager
import app.download.UpdatePreferences
import app.download.UpdateRepository
import app.download.UpdateViewModel
import app.testing.NetworkStack
import app.testing.waitForText
import app.testing.waitRunningMain
import app.theme.ArxTheme
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class UpdateGateTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val net = NetworkStack(context)

    /** FileProvider keeps each authority's roots in a static map, which would hold another test's cache dir. */
    @Before @After
    fun forgetFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** The root's update layer over the app, on UpdateViewModel as the DI graph builds it (id 3). */
    private fun start(): UpdateViewModel {
        // The settings repository feeds both the maintenance source and the view model. The same
        // UpdatePreferences instance is shared by the checker and the view model.
        val settings = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        val maintenance = MaintenanceMessageSource(settings)
        val prefs = UpdatePreferences(net.dataStore)
        val vm = UpdateViewModel(UpdateChecker(UpdateRepository(net.updateApi), prefs), prefs, UpdateManager(context, net.updateClient, maintenance), maintenance, settings)
        // The gate wraps a "Início" text, so that text's presence shows whether the gate lets the
        // content through.
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { UpdateGate(Modifier, vm) { Text("Início") } } }
        return vm
    }

    @Test
    fun anOfferedVersionIsDownloadedVerifiedAndInstalledAndPostponingHidesIt() {
        // Installs are refused at first, so the flow must pass through the permission step.
        shadowOf(context.packageManager).setCanRequestPackageInstalls(false)
        val vm = start()
        rule.waitForText("Nova versão disponível", 15_000)
        rule.onNodeWithText("Versão 1.3.8").assertExists()
        rule.onNodeWithText("• Correções e melhorias.").assertExists()

        // Installs not allowed yet: the button leads to the setting; back from it, allowed, the download goes on.
        rule.onNodeWithText("Atualizar agora").performClick()
        rule.waitForText("Permitir e continuar")
        rule.onNodeWithText("Permitir e continuar").performClick()
        // The first activity started must be the unknown-sources settings screen.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(rule.activity).nextStartedActivity.action)
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        // Moving the activity to STARTED and back to RESUMED plays the return from the settings
        // screen with installs now allowed.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.waitForText("Instalar de novo", 15_000)
        // The cast throws unless the install state is DownloadDone.
        val apk = (vm.installState.value as DownloadDone).apk
        // Each byte of the SHA-256 digest is printed as two lowercase hex digits, giving the
        // 64-character form that the offer's sha256 is compared with.
        val sha = MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals((vm.updateState.value as OptionalInfo).info.sha256, sha)
        // The next started activity is the installer, recognised by the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(rule.activity).nextStartedActivity.type)

        // "Agora não" postpones the offer, and the test waits until the prompt is gone and the
        // content shows.
        rule.onNodeWithText("Agora não").performClick()
        rule.waitRunningMain { rule.onAllNodesWithText("Nova versão disponível").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Início").assertExists()
    }

    @Test
    fun aMinimumVersionAboveTheBuildsShowsTheMandatoryScreenWhoseButtonStartsTheUpdate() {
        // The stand-in's offer with a minimum above this build's version code (44).
        NetworkStack.call("_standin/update", """{"minimumVersionCode":45}""")
        // The finally block resets the minimum version to 0 so later tests see the optional offer
        // again.
        try {
            shadowOf(context.packageManager).setCanRequestPackageInstalls(false)
            start()
            rule.waitForText("Precisamos atualizar o Orvelan", 15_000)
            // While the mandatory screen is shown, the wrapped content is not composed.
            rule.onNodeWithText("Início").assertDoesNotExist()
            rule.onNodeWithText("Atualizar Orvelan").performClick()
            rule.waitForText("Permitir e continuar")
        } finally {
            NetworkStack.call("_standin/update", """{"minimumVersionCode":0}""")
        }
    }
}
