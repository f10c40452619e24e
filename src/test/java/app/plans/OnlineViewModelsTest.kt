/*
 * Runs the plan, billing, organization and maintenance view models against the backend that
 * NetworkStack reaches. Each flow begins with a freshly registered account, so the plan and
 * company calls run for that new user. The maintenance test changes the backend's config and
 * always restores it in finally.
 */
package app.plans

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.cards.OrganizationViewModel
import app.config.MaintenanceMode
import app.finance2.AuthResult
import app.testing.NetworkStack
import app.testing.eventually
import checkout.BillingViewModel
import gate.GateViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runtime.AppRuntimeState
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnlineViewModelsTest {
    private val net = NetworkStack(ApplicationProvider.getApplicationContext())

    @Test
    fun plansShowTheBackendsPlanAndTheCheckoutNeverPays() {
        val auth = AuthRepository(net.api, net.session, net.json)
        // The nanoTime suffix gives each run an e-mail that has not been registered before.
        assertEquals(AuthResult.Success, runBlocking { auth.register("Duda", "duda.${System.nanoTime()}@exemplo.com", "senha-forte-1") })

        val plans = PlansViewModel(net.api)
        eventually { plans.plans.value != null }
        // A new account is on the free plan, with no banks and no room to connect one.
        assertEquals(listOf("free", "0", "false"), plans.plans.value!!.let { listOf(it.plan, "${it.maxBanks}", "${it.canConnectMore}") })

        val billing = BillingViewModel(net.api)
        billing.startCheckout("plus")
        eventually { billing.checkoutResult.value != null && !billing.loading.value }
        // The checkout page, fetched as HTML, still says the payment is pending. Nothing is
        // charged, so the plan read below stays free.
        val page = NetworkStack.call(billing.checkoutResult.value!!.checkoutUrl, accept = "text/html")
        assertTrue(page, page.contains("Pagamento pendente"))
        assertNull(billing.error.value)
        assertFalse(billing.success.value)
        assertEquals("free", runBlocking { net.api.getBankPlan() }.plan)

        // The companies of the "Cartões e despesas" screen; the first becomes the active one.
        val runtime = AppRuntimeState()
        val organizations = OrganizationViewModel(net.api, runtime)
        eventually { !organizations.loading.value }
        // The name given at registration is the legal name of the only company.
        assertEquals(listOf("Duda"), organizations.organizations.value.map { it.legalName })
        assertEquals(organizations.organizations.value[0].id, runtime.activeOrganizationId.value)
    }

    @Test
    fun maintenanceGateBlocksTheAppUntilTheBackendEndsIt() {
        try {
            // Turns on full maintenance with a message through the backend's config route.
            NetworkStack.call("_standin/config", """{"maintenance":{"enabled":true,"mode":"full","message":"Voltamos às 18h."}}""")
            val gate = GateViewModel(RemoteSettingsRepository(net.api, net.dataStore, net.json))
            eventually { gate.uiState.value.blockMode == MaintenanceMode.FULL }
            assertEquals("Voltamos às 18h.", gate.uiState.value.message)

            NetworkStack.call("_standin/config", """{"maintenance":{"enabled":false}}""")
            // retry makes the gate read the config again, now that maintenance was switched off.
            gate.retry()
            eventually { gate.uiState.value.blockMode == MaintenanceMode.NONE }
        } finally {
            // Maintenance is switched off again even when an assertion fails, so later tests do
            // not start blocked.
            NetworkStack.call("_standin/config", """{"maintenance":{"enabled":false}}""")
        }
    }
}
