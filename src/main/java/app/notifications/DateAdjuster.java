/*
 * Builds one click handler per kind. Kinds 0 and 1 move the daily notification limit by one. The
 * other kinds move the quiet-hours start or end by one hour through JourneyComponents.stepHour.
 * Every branch hands the resulting job to the view model's saveSettings. Values are read from the
 * settings snapshot captured at construction, so repeated invokes on one instance step from the
 * same base value.
 */
package app.notifications;

import app.featureflags.JourneyComponents;
import app.finance2.NotificationSettings;

public final class DateAdjuster implements fc.a_2 {

    public final NotificationSettingsViewModel viewModel;
    /**
     * The kinds are: 0 limit minus one, 1 limit plus one, 2 start by -1, 3 start by +1, 4 end by
     * -1, and any other value end by +1.
     */
    public final int kind;
    public final NotificationSettings settings;

    public DateAdjuster(NotificationSettingsViewModel viewModel, NotificationSettings settings, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        NotificationSettingsViewModel viewModel;
        switch (kind) {
            case 0:
                viewModel = this.viewModel;
                // For example, a dailyLimit of 5 saves a job carrying 4, and kind 1 would carry 6;
                // this method clamps neither value.
                viewModel.saveSettings(new SetMaxPerDayJob(this.viewModel,
                    settings.dailyLimit - 1, null));
                break;
            case 1:
                viewModel = this.viewModel;
                viewModel.saveSettings(new SetMaxPerDayJob(this.viewModel,
                    settings.dailyLimit + 1, null));
                break;
            case 2: {
                NotificationSettings settings = this.settings;
                int start = settings.quietStartHour;
                int end = settings.quietEndHour;
                // The opposite end goes in as stepHour's third argument, so the new start is
                // computed against the current end; the job always passes true and the unchanged
                // end.
                int newStart = JourneyComponents.stepHour(start, -1, end);
                viewModel = this.viewModel;
                viewModel.saveSettings(new SetQuietHoursJob(this.viewModel,
                    true, newStart, end, null));
                break;
            }
            case 3: {
                NotificationSettings settings = this.settings;
                int start = settings.quietStartHour;
                int end = settings.quietEndHour;
                int newStart = JourneyComponents.stepHour(start, 1, end);
                viewModel = this.viewModel;
                viewModel.saveSettings(new SetQuietHoursJob(this.viewModel,
                    true, newStart, end, null));
                break;
            }
            case 4: {
                NotificationSettings settings = this.settings;
                int start = settings.quietStartHour;
                int end = settings.quietEndHour;
                // This mirrors kinds 2 and 3: the end moves while the start is both the reference
                // value for stepHour and saved unchanged.
                int newEnd = JourneyComponents.stepHour(end, -1, start);
                viewModel = this.viewModel;
                viewModel.saveSettings(new SetQuietHoursJob(this.viewModel,
                    true, start, newEnd, null));
                break;
            }
            default: {
                NotificationSettings settings = this.settings;
                int start = settings.quietStartHour;
                int end = settings.quietEndHour;
                int newEnd = JourneyComponents.stepHour(end, 1, start);
                viewModel = this.viewModel;
                viewModel.saveSettings(new SetQuietHoursJob(this.viewModel,
                    true, start, newEnd, null));
                break;
            }
        }
        return Rb.A_2.a;
    }
}
