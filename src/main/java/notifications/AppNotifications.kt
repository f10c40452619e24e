package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** The app's notification channels. */
object AppNotifications {
    /** Creates the channel of update notifications ("arx_updates") if it is missing. */
    fun ensureUpdatesChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (manager.getNotificationChannel("arx_updates") != null) return
        manager.createNotificationChannel(NotificationChannel("arx_updates", "Atualizações", NotificationManager.IMPORTANCE_DEFAULT))
    }
}
