/*
 * Checks that the backend's app config reaches the app through the settings repository: the
 * maintenance message and mode, the maintenance flow and the per-feature flags. A second test
 * checks how the DTO's maintenance fields map to a maintenance mode.
 */
package settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppFeature
import app.config.MaintenanceMessageSource
import app.config.MaintenanceMode
import app.testing.NetworkStack
import com.landevan.financas.data.remote.dto.AppConfigDto
import com.landevan.financas.data.remote.dto.MaintenanceDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteSettingsRepositoryTest {
    @Test
    fun maintenanceAndFeatureFlagsOfTheBackendReachTheApp() = runBlocking {
        val net = NetworkStack(ApplicationProvider.getApplicationContext())
        val settings = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        val maintenance = MaintenanceMessageSource(settings)
        // With nothing fetched yet, there is no maintenance message.
        assertNull(maintenance.getMaintenanceMessage())
        try {
            // Replaces the backend's config with full maintenance and one feature turned off; the
            // finally block sets maintenance back to disabled even when an assertion fails.
            NetworkStack.call(
                "_standin/config",
                """{"features":{"lumiInsightsEnabled":false},"maintenance":{"enabled":true,"mode":"full","message":"Voltamos às 18h."}}""",
            )
            assertTrue(settings.refresh())
            assertEquals("Voltamos às 18h.", maintenance.getMaintenanceMessage())
            assertTrue(maintenance.configFlow.first())
            val config = settings.observe().first()
            assertEquals(MaintenanceMode.FULL, config.maintenanceMode)
            assertFalse(settings.isEnabled(AppFeature.LUMI_INSIGHTS).first())
            // A feature missing from the features map still reads as enabled.
            assertTrue(settings.isEnabled(AppFeature.LUMI).first())
        } finally {
            NetworkStack.call("_standin/config", """{"maintenance":{"enabled":false}}""")
        }
    }

    @Test
    fun maintenanceNeedsEnabledAndAnUnknownModeStopsOnlyOnlineFeatures() {
        fun mode(enabled: Boolean?, mode: String?) = AppConfigDto(maintenance = MaintenanceDto(enabled, mode)).toAppConfig().maintenanceMode
        // Maintenance needs enabled set to true. A null enabled gives NONE even with mode FULL. A
        // padded lower-case " full " still gives FULL. An unknown mode such as "partial" gives
        // ONLINE_FEATURES_ONLY, and "none" gives NONE.
        assertEquals(MaintenanceMode.NONE, mode(null, "FULL"))
        assertEquals(MaintenanceMode.FULL, mode(true, " full "))
        assertEquals(MaintenanceMode.ONLINE_FEATURES_ONLY, mode(true, "partial"))
        assertEquals(MaintenanceMode.NONE, mode(true, "none"))
    }
}
