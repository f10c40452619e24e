/*
 * Draws one section of the notification settings screen as a three-argument function that is
 * invoked with a composer. The rows come from the NotificationSettings snapshot passed in. Each
 * row's enabled flags come from masterEnabled and from the snapshot's current values. User actions
 * are handed to the view model through DaoCallDispatcher and HasBeenSentContinuation objects, each
 * built with a numeric code. The view model persists the change and publishes a new snapshot, and
 * a later composition with that snapshot redraws the rows.
 */
package app.notifications

import E.w_2
import V.C4_2
import V.J4_2
import V.K4
import V.i0_2
import V.k0_2
import Y.V0_2
import Y.p_2
import app.assistant.DaoCallDispatcher
import app.featureflags.JourneyComponents
import app.finance2.NotificationSettings
import app.finance2.UpdateInfo

// Section 0 lists the notification types; any other section shows frequency and quiet hours.
internal class NotificationSettingsContent(
    private val settings: NotificationSettings,
    private val viewModel: NotificationSettingsViewModel,
    private val masterEnabled: V0_2<Boolean>,
    private val section: Int,
) : Function3<w_2, p_2, Int, Unit> {
    override fun invoke(arxCard: w_2, composer: p_2, changed: Int) {
        when (section) {
            0 -> {
                // Inputs unchanged since the last composition: skip the group.
                if ((changed and 17) == 16 && composer.y()) {
                    composer.O()
                } else {
                    C4_2.b(
                        "O que você quer receber", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.k(K4.a) as J4_2).h,
                        composer, 6, 0, 65534
                    )
                    // Every UpdateInfo entry gets a row, in declaration order. The when has no
                    // else, so adding an enum entry will not compile until it has a label here.
                    UpdateInfo.entries.forEach { type ->
                        val label = when (type) {
                            UpdateInfo.DEBTS -> "Dívidas"
                            UpdateInfo.REMINDERS -> "Lembretes"
                            UpdateInfo.GOALS -> "Metas"
                            UpdateInfo.INSIGHTS -> "Insights"
                            UpdateInfo.WEEKLY_SUMMARY -> "Resumo semanal"
                        }
                        // The toggle shows as on when the type's name is in
                        // settings.enabledCategories. Code 9 with the type routes the tap to the
                        // view model.
                        JourneyComponents.ToggleRow(
                            label,
                            type in settings.enabledCategories,
                            !JourneyComponents.isLocked(masterEnabled),
                            DaoCallDispatcher(9, viewModel, type),
                            composer, 0
                        )
                    }
                }
            }

            else -> {
                // This is the same skip check as in section 0.
                if ((changed and 17) == 16 && composer.y()) {
                    composer.O()
                } else {
                    C4_2.b(
                        "Frequência", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.k(K4.a) as J4_2).h,
                        composer, 6, 0, 65534
                    )
                    // Decrement stays enabled only while dailyLimit is above 1, and increment only
                    // while it is below 20. This keeps the stepper within the 1..20 range that
                    // SetMaxPerDayJob requires. For example, at 20 only the minus button is
                    // active. Each stepper row passes a pair of continuation codes, here 0 and 1.
                    JourneyComponents.StepperRow(
                        "Máximo por dia",
                        settings.dailyLimit.toString(),
                        !JourneyComponents.isLocked(masterEnabled) && settings.dailyLimit > 1,
                        !masterEnabled.value && settings.dailyLimit < 20,
                        HasBeenSentContinuation(viewModel, settings, 0),
                        HasBeenSentContinuation(viewModel, settings, 1),
                        composer, 6
                    )
                    // Code 10 passes the whole settings snapshot, so the handler sees the current
                    // hours along with the toggle.
                    JourneyComponents.ToggleRow(
                        "Horário silencioso",
                        settings.quietHoursEnabled,
                        !masterEnabled.value,
                        DaoCallDispatcher(10, viewModel, settings),
                        composer, 6
                    )
                    // The start and end hour steppers exist only while quiet hours are on. They
                    // use codes 2/3 and 4/5.
                    if (settings.quietHoursEnabled) {
                        // The hour is zero-padded, so 7 shows as "07:00" and 22 as "22:00".
                        JourneyComponents.StepperRow(
                            "Silenciar a partir de",
                            "%02d:00".format(settings.quietStartHour),
                            !masterEnabled.value,
                            !masterEnabled.value,
                            HasBeenSentContinuation(viewModel, settings, 2),
                            HasBeenSentContinuation(viewModel, settings, 3),
                            composer, 6
                        )
                        JourneyComponents.StepperRow(
                            "Voltar a avisar às",
                            "%02d:00".format(settings.quietEndHour),
                            !masterEnabled.value,
                            !masterEnabled.value,
                            HasBeenSentContinuation(viewModel, settings, 4),
                            HasBeenSentContinuation(viewModel, settings, 5),
                            composer, 6
                        )
                    }
                    // The footnote uses a different text style from the section headers and takes
                    // its color from a separate lookup.
                    val footnoteStyle = (composer.k(K4.a) as J4_2).k
                    C4_2.b(
                        "Essas preferências controlam os avisos locais. Resumo semanal e insights terão conteúdo quando forem disponibilizados.",
                        null, (composer.k(k0_2.a) as i0_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        footnoteStyle,
                        composer, 6, 0, 65530
                    )
                }
            }
        }
    }
}
