/*
 * Runs as a background job that turns stored finance data into local notifications. doWork creates
 * the channels and stops early when the smart-notifications flag is off. Otherwise it calls the
 * notify functions in a fixed order, and card, bill and goal-pace alerts run only for the "plus"
 * and "pro" billing plans. Each notify function reads its repositories, taking the first value of
 * any flow, then builds a title, message, channel and numeric id and hands them to
 * sendNotification. sendNotification checks the permission, the app and channel settings and the
 * history gate before posting, so a blocked alert is dropped silently.
 */
package com.landevan.financas.data.notifications

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.landevan.financas.R
import settings.RemoteSettingsRepository as AppConfig
import app.config.AppFeature as FeatureFlag
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.finance.Priority as InsightPriority
import app.finance.InsightRepository
import app.finance.InsightType
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import app.finance2.LinearProjection
import app.finance2.NotificationType
import app.finance2.PlannedExpenseStatus
import app.money.CurrencyFormatter.format as formatMoney
import app.notification.NotificationHistory as NotificationGate
import app.prefs.BillingPlanStore as PlanCache
import app.finance.loader.CreditCardRepositoryImpl as CreditCardRepository
import app.finance.loader.GoalRepository
import app.finance.loader.PlannedExpenseRepository
import app.dates.DateRange
import app.dates.TimeSource
import util.createNotificationChannels
import app.finance2.GoalForecast

/**
 * Hilt supplies every dependency except the context and WorkerParameters, which WorkManager passes
 * as assisted arguments. Notification ids are split by kind: 1003 and 1004 are fixed, insights
 * start at 2000, cards at 0x20000, bills at 0x30000 and goals at 0x40000, and each offset is added
 * to 16 bits taken from the entity.
 */
@HiltWorker
class FinancialNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val insightRepository: InsightRepository,
    private val appConfig: AppConfig,
    private val plannedExpenseRepository: PlannedExpenseRepository,
    private val goalRepository: GoalRepository,
    private val creditCardRepository: CreditCardRepository,
    private val clock: TimeSource,
    private val notificationGate: NotificationGate,
    private val planCache: PlanCache
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Channels are created first so that sendNotification's getNotificationChannel lookup can
        // find them on this same run.
        createNotificationChannels(applicationContext)

        val smartEnabled = appConfig.isEnabled(FeatureFlag.SMART_NOTIFICATIONS).first()
        // With the flag off the job still reports success, so WorkManager does not retry it.
        if (!smartEnabled) return Result.success()

        val today = clock.today()
        // Any other plan value, including an unknown one, is treated as a free plan.
        val isPaid = planCache.getBillingPlan() in setOf("plus", "pro")

        notifyInsights()
        notifyTomorrowCommitments(today)
        notifyGoalsReached()

        // Alertas de cartão e de ritmo das metas só para planos pagos
        if (isPaid) {
            notifyCardAndPlannedAlerts(today)
            notifyGoalProgress(today)
        }

        // Success is returned whether or not anything was posted.
        return Result.success()
    }

    /** "Você tem um compromisso amanhã" — avisa com um dia de antecedência. */
    suspend fun notifyTomorrowCommitments(today: LocalDate) {
        val tomorrow = today.plusDays(1)
        // The range covers only tomorrow, and only PENDING items count.
        val commitments = plannedExpenseRepository
            .getInRange(DateRange(tomorrow, tomorrow))
            .filter { it.status == PlannedExpenseStatus.PENDING }
        if (commitments.isEmpty()) return

        // Sorting keeps the text stable from run to run, which matters to the history gate that
        // compares title and message. The fixed id 1003 means a newer post replaces the older one.
        val names = commitments.sortedBy { it.description }.joinToString(", ") { it.description }
        sendNotification(
            id = 1003,
            type = NotificationType.COMMITMENT_REMINDER,
            channel = "arx_commitments",
            title = "Você tem um compromisso amanhã",
            message = names
        )
    }

    suspend fun notifyCardAndPlannedAlerts(today: LocalDate) {
        val cards = creditCardRepository.getCards()
        for (card in cards) {
            // Alerta de limite do cartão
            val available = card.availableLimit
            val limit = card.limit
            // alerta só com 10% ou menos do limite disponível
            if (available != null && limit.isPositive() && available.cents * 100 <= limit.cents * 10) {
                // Zero or negative available credit is reported as exceeded rather than nearly
                // used up.
                val title = if (available.cents <= 0) "Limite do cartão excedido"
                else "Limite do cartão quase esgotado"
                sendNotification(
                    id = (card.id.toInt() and 0xFFFF) + 0x20000,
                    type = NotificationType.CARD_LIMIT_HIGH,
                    channel = "arx_financial_alerts",
                    title = title,
                    message = "${card.name}: restam ${formatMoney(available)} de ${formatMoney(limit)}."
                )
            }

            // Fatura em aberto do cartão vencendo nos próximos cinco dias
            val soon = today.plusDays(5)
            val nextBill = creditCardRepository.getBills(card.id)
                .filter { bill ->
                    val paid = bill.paidAmount.cents >= bill.total.cents && bill.total.isPositive()
                    // A bill counts as paid only when the paid amount covers a positive total, so
                    // a bill with a zero total stays open. The due-date window is inclusive at
                    // both ends, from today through today plus five days.
                    !paid && !bill.dueDate.isBefore(today) && !bill.dueDate.isAfter(soon)
                }
                .minByOrNull { it.dueDate }
            if (nextBill != null) {
                val daysUntil = ChronoUnit.DAYS.between(today, nextBill.dueDate)
                // A daysUntil of 0 means the bill is due today. Any other value in the window is
                // between 1 and 5.
                val title = if (daysUntil == 0L) "A fatura vence hoje" else "Fatura vencendo em breve"
                sendNotification(
                    id = (nextBill.id.toInt() and 0xFFFF) + 0x30000,
                    type = NotificationType.CARD_BILL_DUE,
                    channel = "arx_commitments",
                    title = title,
                    message = "${card.name}: ${formatMoney(nextBill.total)} vence em ${nextBill.dueDate}."
                )
            }
        }
    }

    /** Avisa quando, no ritmo atual, a meta não será atingida dentro do prazo. */
    suspend fun notifyGoalProgress(today: LocalDate) {
        // Only active goals are read. Goals without a deadline or already completed are skipped
        // just below.
        val goals = goalRepository.observeActiveGoals().first()
        for (goal in goals) {
            val deadline = goal.deadline ?: continue
            if (goal.isCompleted()) continue

            // MONTHS.between counts whole months only, so a deadline 40 days away gives 1 and one
            // 25 days away gives 0; only deadlines already past are skipped.
            val monthsLeft = ChronoUnit.MONTHS.between(today, deadline).toInt()
            if (deadline.isBefore(today)) continue

            val contributions = goalRepository.observeContributions(goal.id).first()
            val projection = GoalForecast.forecast(goal, contributions, today)

            when (projection) {
                is LinearProjection -> {
                    // For example, a projection of 2 months against a deadline 40 days away
                    // (monthsLeft 1) alerts. A projection equal to monthsLeft does not.
                    if (projection.months > monthsLeft) {
                        // Meta em risco — notificação de ajuste
                        val title = "Ritmo insuficiente pra meta \"${goal.name}\""
                        val message = "No ritmo atual, faltam cerca de ${projection.months} meses — mas o prazo é em ${monthsLeft}. Vale ajustar a contribuição mensal."
                        sendNotification(
                            id = (goal.id.toInt() and 0xFFFF) + 0x40000,
                            type = NotificationType.GOAL_PROGRESS,
                            channel = "arx_financial_alerts",
                            title = title,
                            message = message
                        )
                    }
                }
                else -> {}
            }
        }
    }

    suspend fun notifyGoalsReached() {
        // The cutoff is 86,400 seconds before now, so completed goals whose updatedAt falls in the
        // last 24 hours qualify.
        val cutoff = clock.nowInstant().minusSeconds(86_400)
        val completedGoals = goalRepository.observeGoals().first()
            .filter { it.isCompleted() && !it.updatedAt.isBefore(cutoff) }

        if (completedGoals.isEmpty()) return

        val count = completedGoals.size
        val title = if (count == 1) "Meta atingida! 🎉" else "Metas atingidas! 🎉"
        val names = completedGoals.map { it.name }
        // Names are sorted so the same set of goals always yields the same message for the history
        // gate. All goals share id 1004, so they are sent as one notification.
        val message = "Você chegou lá: ${names.sorted().joinToString(", ")}."

        sendNotification(
            id = 1004,
            type = NotificationType.GOAL_PROGRESS,
            channel = "arx_financial_alerts",
            title = title,
            message = message
        )
    }

    suspend fun notifyInsights() {
        val insights = insightRepository.insights.first()
        insights.forEach { insight ->
            if (insight.priority == InsightPriority.LOW) return@forEach
            // This when covers every InsightType without an else branch, so adding a new type
            // forces a mapping here.
            val type = when (insight.type) {
                InsightType.NEGATIVE_FREE_BALANCE,
                InsightType.LOW_FREE_BALANCE -> NotificationType.FREE_BALANCE_LOW
                InsightType.SPENDING_SPIKE,
                InsightType.HIGH_SPENDING_CATEGORY,
                InsightType.UNUSUAL_EXPENSE -> NotificationType.SPENDING_ALERT
                InsightType.DEBT_DUE_SOON,
                InsightType.DEBT_OVERDUE -> NotificationType.DEBT_DUE
                InsightType.GOAL_AT_RISK,
                InsightType.GOAL_PROGRESS -> NotificationType.GOAL_PROGRESS
                InsightType.SAVINGS_OPPORTUNITY,
                InsightType.MONTH_GOING_WELL -> NotificationType.GENERIC_INSIGHT
                InsightType.MONTHLY_SUMMARY -> NotificationType.MONTHLY_SUMMARY
            }
            val channel = when (type) {
                NotificationType.DEBT_DUE -> "arx_commitments"
                NotificationType.COMMITMENT_REMINDER -> "arx_commitments"
                NotificationType.CARD_BILL_DUE -> "arx_commitments"
                else -> "arx_financial_alerts"
            }
            sendNotification(
                id = (insight.id.hashCode() and 0xFFFF) + 2000,
                type = type,
                channel = channel,
                title = insight.title,
                message = insight.message
            )
        }
    }

    suspend fun sendNotification(
        id: Int,
        type: NotificationType,
        channel: String,
        title: String,
        message: String
    ) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) return
        }
        val manager = NotificationManagerCompat.from(applicationContext)
        if (!manager.areNotificationsEnabled()) return
        val systemManager = applicationContext.getSystemService(NotificationManager::class.java)
        val androidChannel = systemManager?.getNotificationChannel(channel)
        // A channel that cannot be found does not stop the post. Only a channel the user has set
        // to no importance does.
        if (androidChannel != null && androidChannel.importance == NotificationManager.IMPORTANCE_NONE) return

        val launchIntent = applicationContext.packageManager
            .getLaunchIntentForPackage(applicationContext.packageName)
        val pendingIntent = launchIntent?.let {
            // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
            // PendingIntent that opens the app's launch activity. FLAG_IMMUTABLE is required from
            // API 31 when no mutable flag is given.
            PendingIntent.getActivity(
                applicationContext,
                0,
                it,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val builder = NotificationCompat.Builder(applicationContext, channel)
            .setSmallIcon(R.drawable.nexuro_symbol_white)
            .setContentTitle("Vela • Finaro")
            .setContentText("$title. $message")
            .setStyle(NotificationCompat.BigTextStyle().bigText("$title. $message"))
            .setAutoCancel(true)

        if (pendingIntent != null) builder.setContentIntent(pendingIntent)

        val notification = builder.build()

        // The gate is asked with type, title and message after the notification is built, and it
        // alone decides whether this alert is posted now.
        if (notificationGate.shouldNotify(type, title, message)) {
            try {
                // A SecurityException, for example from a permission revoked after the check, is
                // swallowed so that one failed post does not fail the whole job.
                manager.notify(id, notification)
            } catch (_: SecurityException) {
            }
        }
    }
}
