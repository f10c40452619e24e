/*
 * Finishes linking a bank: registers the link with the API when an id is given, reloads the
 * dashboard, starts a transaction sync without waiting for it, then posts a "bank connected"
 * notification if the system allows it. The whole job stops first when the owner's
 * reportAccessError() returns true.
 */
package app.bank

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.landevan.financas.R
import com.landevan.financas.data.remote.dto.LinkItemRequestDto
import kotlinx.coroutines.launch

internal class BankConnectJob(
    private val owner: BankViewModel,
    private val linkId: String,
) {
    suspend fun run() {
        if (owner.reportAccessError()) return
            // A blank id skips registration; a failed registration only shows a message, and the
            // rest of the job still runs.
            if (linkId.isNotBlank()) {
                val registration = runCatching {
                    owner.api.linkBankItem(LinkItemRequestDto(linkId))
                }
                registration.onFailure {
                    owner.messages.show("Conectado, mas não consegui registrar aqui ainda. Toque em Sincronizar.")
                }
            }
            owner.loadDashboard()
            // Launched separately in the view model's scope, so run() goes on to the notification
            // without waiting for the sync to finish.
            owner.viewModelScope.launch {
                SyncTransactionsCoroutine(owner).invoke()
            }
            // A missing connection or a blank institution name falls back to "Seu banco", so the
            // text always names something.
            val bankName = owner.uiState.value.connections
                .firstOrNull { bank -> bank.id == linkId }
                ?.institutionName
                ?.ifBlank { null }
                ?: "Seu banco"
            val context = owner.context
            // Só notifica com permissão concedida e canal não silenciado.
            if (Build.VERSION.SDK_INT < 33 ||
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
            ) {
                val notificationManager = NotificationManagerCompat.from(context)
                if (notificationManager.areNotificationsEnabled()) {
                    val channel = context.getSystemService(NotificationManager::class.java)
                        ?.getNotificationChannel("arx_financial_alerts")
                    // A channel that does not exist yet (null) is treated as allowed; only a
                    // channel set to IMPORTANCE_NONE stops the post.
                    if (channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE) {
                        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                        val pendingIntent = launchIntent?.let {
                            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
                            // later; with no launch intent the notification is posted without a
                            // tap action.
                            PendingIntent.getActivity(
                                context,
                                0,
                                it,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                            )
                        }
                        val text = bankName + " conectado com sucesso. Importando seus dados\u2026"
                        val builder = NotificationCompat.Builder(context, "arx_financial_alerts")
                            .setSmallIcon(R.drawable.nexuro_symbol_white)
                            .setContentTitle("Aura \u2022 Velora")
                            .setContentText("Banco conectado! $text")
                            .setStyle(NotificationCompat.BigTextStyle().bigText("Banco conectado! $text"))
                            .setAutoCancel(true)
                        if (pendingIntent != null) {
                            builder.setContentIntent(pendingIntent)
                        }
                        val notification = builder.build()
                        runCatching {
                            // Masking keeps the id in 0..65535, and the same bank name always
                            // gives the same id, so reconnecting a bank replaces its earlier
                            // notification; for example a hash of -1 becomes 65535. Any exception
                            // from notify is swallowed.
                            notificationManager.notify(bankName.hashCode() and 0xffff, notification)
                        }
                    }
                }
            }
    }
}
