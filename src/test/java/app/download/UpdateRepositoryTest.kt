/*
 * Checks that UpdateRepository reads the published update from the test backend: version code 138,
 * an https download URL on the update host, and a 64-character SHA-256 checksum.
 */
package app.download

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.testing.NetworkStack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateRepositoryTest {
    @Test
    fun fetchesTheUpdateTheBackendPublishes() = runBlocking {
        val net = NetworkStack(ApplicationProvider.getApplicationContext())
        // getOrThrow makes a failed fetch fail the test with its exception.
        val info = UpdateRepository(net.updateApi).fetchUpdateInfo().getOrThrow()
        assertEquals(138, info.versionCode)
        assertTrue(info.apkUrl.startsWith("https://downloads.example/"))
        assertEquals(64, info.sha256?.length)
    }
}
