package entitlements

import app.finance2.Granularity
import kotlinx.coroutines.flow.Flow

/**
 * The Lumi mood the home header shows (ViewModelComponentImpl.appPreferences). Its source, the home
 * summary of app/sync/DataSyncTask.kt (kind 1) and the rules that turn it into a mood, stand in no
 * file yet.
 */
fun interface EntitlementSyncDispatcher {
    fun observeMode(): Flow<Granularity>
}
