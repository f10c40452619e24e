/*
 * Creates WorkManager workers of one of four types, chosen by the workerId fixed when the factory
 * is made. create reads each worker's dependencies from component.container's providers at the
 * moment the worker is built. It casts them to the constructor's parameter types and passes them
 * in with the context and parameters.
 */
package app.injection;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.download.UpdatePreferences;
import app.download.UpdateRepository;
import app.feedback.FeedbackSyncer;
import app.finance.InsightRepository;
import app.finance.loader.CreditCardRepositoryImpl;
import app.finance.loader.GoalRepository;
import app.finance.loader.PlannedExpenseRepository;
import app.dates.TimeSource;
import app.notification.NotificationHistory;
import app.prefs.BillingPlanStore;

import settings.RemoteSettingsRepository;

import com.landevan.financas.data.feedback.FeedbackSyncWorker;
import com.landevan.financas.data.notifications.FinancialNotificationWorker;
import com.landevan.financas.data.sync.FinancialSyncWorker;
import com.landevan.financas.update.UpdateNotificationWorker;

import sync.SyncRepository;

public final class WorkerFactory implements WorkerAssistedFactory<ListenableWorker> {

    /**
     * 0 gives FeedbackSyncWorker, 1 FinancialNotificationWorker and 2 FinancialSyncWorker; any
     * other value, such as 3 or -1, gives UpdateNotificationWorker.
     */
    public final int workerId;
    /**
     * Only its container field is read; create throws a NullPointerException if this is null.
     */
    public final SwitchingProvider component;

    public WorkerFactory(SwitchingProvider mainActivityRetriever, int workerId) {
        this.workerId = workerId;
        this.component = mainActivityRetriever;
    }

    @Override
    public final ListenableWorker create(Context context, WorkerParameters workerParams) {
        switch (workerId) {
            case 0:
                // Each cast throws ClassCastException at worker creation if the provider returns
                // some other type.
                return new FeedbackSyncWorker(
                        context,
                        workerParams,
                        (FeedbackSyncer) component.container.feedbackRepositoryProvider.get()
                );

            case 1:
                // Needs eight dependencies, and each get() runs on every create call, so a
                // provider that throws fails the creation of this worker.
                return new FinancialNotificationWorker(
                        context,
                        workerParams,
                        (InsightRepository) component.container.insightRepositoryProvider.get(),
                        (RemoteSettingsRepository) component.container.appConfigProvider.get(),
                        (PlannedExpenseRepository) component.container.plannedExpenseRepositoryProvider.get(),
                        (GoalRepository) component.container.goalRepositoryProvider.get(),
                        (CreditCardRepositoryImpl) component.container.creditCardRepositoryProvider.get(),
                        (TimeSource) component.container.timeSourceProvider.get(),
                        (NotificationHistory) component.container.notificationHistoryProvider.get(),
                        (BillingPlanStore) component.container.billingPlanStoreProvider.get()
                );

            case 2:
                return new FinancialSyncWorker(
                        context,
                        workerParams,
                        (SyncRepository) component.container.syncRepositoryProvider.get()
                );

            // Covers every id other than 0, 1 and 2, so an unknown id still yields an
            // UpdateNotificationWorker rather than an error.
            default:
                return new UpdateNotificationWorker(
                        context,
                        workerParams,
                        (UpdateRepository) component.container.updateRepositoryProvider.get(),
                        (UpdatePreferences) component.container.updatePreferencesProvider.get()
                );
        }
    }
}
