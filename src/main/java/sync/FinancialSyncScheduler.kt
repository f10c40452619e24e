package sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType

/** What the cloud sync (FinancialSyncWorker) needs to run (SwitchingProvider binding 39): a network. */
class FinancialSyncScheduler(val context: Context) {
    val constraints: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
}
