package app.notification

import android.content.Context
import com.landevan.financas.data.local.ArxDatabase
import com.landevan.financas.data.notifications.FinancialNotificationWorker
import java.util.concurrent.TimeUnit

class NotificationDependencies(
    val database: ArxDatabase,
    val context: Context
) {
    companion object {
        fun schedule(context: Context) {
            // The work request carries a 30-second initial delay.
            val request = Z2.z_2(FinancialNotificationWorker::class.java)
                .h(30, TimeUnit.SECONDS)
                .b()
            // The same unique name is used each time, so repeated schedules target one piece of
            // work rather than stacking new ones.
            a3.q_2.R(context).z(
                "financial_notification_on_change",
                2,
                request
            )
        }
    }
}
