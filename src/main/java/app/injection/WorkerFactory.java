package app.injection;

import Z2.w_2;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.config.AppConfig;
import app.core.AuthRepository;
import app.core.NetworkMonitor;
import app.core.SettingsRepository;
import app.download.UpdateChecker;
import app.download.UpdatePreferences;
import app.feedback.FeedbackRepository;
import app.finance.InsightRepository;
import app.notification.NotificationHistory;
import app.prefs.BillingPlanStore;
import app.reporting.ReportingService;

import com.landevan.financas.data.feedback.FeedbackSyncWorker;
import com.landevan.financas.data.notifications.FinancialNotificationWorker;
import com.landevan.financas.data.sync.FinancialSyncWorker;
import com.landevan.financas.update.UpdateNotificationWorker;

import sync.SyncRepository;

/**
 * Builds one worker type chosen by workerId; each instance of this factory always builds the same
 * kind.
 */
public final class WorkerFactory implements o2.b_2 {

    public final int workerId;
    public final SwitchingProvider component;

    public WorkerFactory(SwitchingProvider mainActivityRetriever, int workerId) {
        this.workerId = workerId;
        this.component = mainActivityRetriever;
    }

    @Override
    public final w_2 a(Context context, WorkerParameters workerParams) {
        // Ids 0 to 2 select specific workers; any other id, including negatives, builds an
        // UpdateNotificationWorker.
        switch (workerId) {
            case 0:
                return new FeedbackSyncWorker(
                        context,
                        workerParams,
                        (FeedbackRepository) component.appComponent.dataStoreProvider.get()
                );

            case 1:
                // Constructor argument order must match the worker's parameters; several casts
                // target types whose provider names differ, so check the cast type, not the field
                // name.
                return new FinancialNotificationWorker(
                        context,
                        workerParams,
                        (InsightRepository) component.appComponent.balanceCalculatorProvider.get(),
                        (AppConfig) component.appComponent.dateFormatterProvider.get(),
                        (AuthRepository) component.appComponent.authProvider.get(),
                        (SettingsRepository) component.appComponent.settingsProvider.get(),
                        (NetworkMonitor) component.appComponent.networkProvider.get(),
                        (ReportingService) component.appComponent.reportingProvider.get(),
                        (NotificationHistory) component.appComponent.budgetRepositoryProvider.get(),
                        (BillingPlanStore) component.appComponent.goalRepositoryProvider.get()
                );

            case 2:
                return new FinancialSyncWorker(
                        context,
                        workerParams,
                        (SyncRepository) component.appComponent.notesProvider.get()
                );

            default:
                return new UpdateNotificationWorker(
                        context,
                        workerParams,
                        (UpdateChecker) component.appComponent.backupProvider.get(),
                        (UpdatePreferences) component.appComponent.syncWorkerProvider.get()
                );
        }
    }
}
