/*
 * Registers the commitments and financial-alerts channels at default importance if they are
 * absent, then hands the updates channel to AppNotifications.
 */
package util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import notifications.AppNotifications

/**
 * Creates the channels the app posts to, where missing: commitments (installments, bills),
 * financial alerts and updates.
 */
fun createNotificationChannels(context: Context) {
    // Without a NotificationManager nothing is created, including the updates channel.
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    // Creation is skipped for an existing id, so repeated calls leave existing channels as they
    // are.
    if (manager.getNotificationChannel("arx_commitments") == null) {
        manager.createNotificationChannel(NotificationChannel("arx_commitments", "Compromissos", NotificationManager.IMPORTANCE_DEFAULT))
    }
    if (manager.getNotificationChannel("arx_financial_alerts") == null) {
        manager.createNotificationChannel(NotificationChannel("arx_financial_alerts", "Alertas financeiros", NotificationManager.IMPORTANCE_DEFAULT))
    }
    AppNotifications.ensureUpdatesChannel(context)
}
