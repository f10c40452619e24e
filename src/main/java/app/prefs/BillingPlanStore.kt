/*
 * Caches a billing plan string in a Preferences DataStore. It offers the plan as a live flow and
 * as a one-time read, and both report "free" until save stores a value.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class BillingPlanStore(
    private val dataStore: DataStore<Preferences>
) {
    val planFlow: Flow<String> = dataStore.data.map { prefs ->
        prefs[KEY_BILLING_PLAN_CACHE] ?: "free"
    }

    suspend fun getBillingPlan(): String {
        // first() suspends only until the current snapshot arrives and then returns, while
        // planFlow keeps emitting on every change.
        return dataStore.data.first()[KEY_BILLING_PLAN_CACHE] ?: "free"
    }

    /** Caches the plan the backend reported. */
    suspend fun save(plan: String) {
        dataStore.edit { it[KEY_BILLING_PLAN_CACHE] = plan }
    }

    companion object {
        private val KEY_BILLING_PLAN_CACHE = androidx.datastore.preferences.core.stringPreferencesKey("billing_plan_cache")
    }
}
