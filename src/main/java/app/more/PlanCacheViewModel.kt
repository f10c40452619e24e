package app.more

import androidx.lifecycle.W_2
import androidx.lifecycle.c0_2

import app.notification.IndexedFlow
import app.prefs.BillingPlanStore

import tc.T
import tc.Y_2
import tc.b0_2

class PlanCacheViewModel(planCache: BillingPlanStore) : c0_2() {
    /**
     * Index 19 selects which mapping the wrapper applies to the plan flow; state lives in this
     * ViewModel's scope.
     */
    public final val plansState: T = Y_2.t(
        IndexedFlow(planCache.planFlow, 19), W_2.j(this), b0_2.a(2), false
    )
}
