package app.notifications

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.featureflags.JourneyComponents
import app.finance2.NotificationSettings
import app.finance2.UpdateInfo

/**
 * The notification settings card, the form of the compiled NotificationSettingsContent: section 0
 * lists the notification types; any other section shows frequency and quiet hours.
 */
@Composable
internal fun ColumnScope.NotificationSettingsContent(
    settings: NotificationSettings,
    viewModel: NotificationSettingsViewModel,
    saving: State<Boolean>,
    section: Int,
) {
    when (section) {
        0 -> {
            Text("O que você quer receber", style = MaterialTheme.typography.titleSmall)
            // Rows follow the declaration order of UpdateInfo, and the label mapping must cover
            // every entry because the when is exhaustive.
            UpdateInfo.entries.forEach { type ->
                val label = when (type) {
                    UpdateInfo.DEBTS -> "Dívidas"
                    UpdateInfo.REMINDERS -> "Lembretes"
                    UpdateInfo.GOALS -> "Metas"
                    UpdateInfo.INSIGHTS -> "Insights"
                    UpdateInfo.WEEKLY_SUMMARY -> "Resumo semanal"
                }
                // A row shows as on only when its type is in enabledCategories.
                JourneyComponents.ToggleRow(
                    label,
                    type.name in settings.enabledCategories,
                    !JourneyComponents.isLocked(saving),
                ) { enabled -> viewModel.setTypeEnabled(type, enabled) }
            }
        }
        else -> {
            Text("Frequência", style = MaterialTheme.typography.titleSmall)
            // Decrease is offered only above 1 and increase only below 20, matching the 1..20
            // range that SetMaxPerDayJob requires.
            JourneyComponents.StepperRow(
                "Máximo por dia",
                settings.dailyLimit.toString(),
                !JourneyComponents.isLocked(saving) && settings.dailyLimit > 1,
                !saving.value && settings.dailyLimit < 20,
                DateAdjuster(viewModel, settings, 0),
                DateAdjuster(viewModel, settings, 1),
            )
            // The toggle writes the current hours along with the new enabled flag.
            JourneyComponents.ToggleRow("Horário silencioso", settings.quietHoursEnabled, !saving.value) { enabled ->
                viewModel.setQuietHours(enabled, settings.quietStartHour, settings.quietEndHour)
            }
            // The hour steppers appear only while quiet hours are on. Switching them off hides the
            // rows but keeps the stored hours.
            if (settings.quietHoursEnabled) {
                JourneyComponents.StepperRow(
                    "Silenciar a partir de",
                    "%02d:00".format(settings.quietStartHour),
                    !saving.value,
                    !saving.value,
                    DateAdjuster(viewModel, settings, 2),
                    DateAdjuster(viewModel, settings, 3),
                )
                JourneyComponents.StepperRow(
                    "Voltar a avisar às",
                    "%02d:00".format(settings.quietEndHour),
                    !saving.value,
                    !saving.value,
                    DateAdjuster(viewModel, settings, 4),
                    DateAdjuster(viewModel, settings, 5),
                )
            }
            Text(
                "Essas preferências controlam os avisos locais. Resumo semanal e insights terão conteúdo quando forem disponibilizados.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * The form of the compiled DateAdjuster: 0 and 1 step the daily limit, 2 and 3 the quiet start
 * hour, any other kind the quiet end hour. Stepping an hour always saves quiet hours as enabled.
 */
internal fun DateAdjuster(viewModel: NotificationSettingsViewModel, settings: NotificationSettings, kind: Int): () -> Unit = {
    val start = settings.quietStartHour
    val end = settings.quietEndHour
    when (kind) {
        0 -> viewModel.saveSettings(SetMaxPerDayJob(viewModel, settings.dailyLimit - 1))
        1 -> viewModel.saveSettings(SetMaxPerDayJob(viewModel, settings.dailyLimit + 1))
        2 -> viewModel.saveSettings(SetQuietHoursJob(viewModel, true, JourneyComponents.stepHour(start, -1, end), end))
        3 -> viewModel.saveSettings(SetQuietHoursJob(viewModel, true, JourneyComponents.stepHour(start, 1, end), end))
        4 -> viewModel.saveSettings(SetQuietHoursJob(viewModel, true, start, JourneyComponents.stepHour(end, -1, start)))
        else -> viewModel.saveSettings(SetQuietHoursJob(viewModel, true, start, JourneyComponents.stepHour(end, 1, start)))
    }
}
