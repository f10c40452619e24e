/*
 * Creates a new WidgetRefreshWorker from the given context and parameters on each create call,
 * with no injected dependencies.
 */
package app.injection;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.landevan.financas.widget.WidgetRefreshWorker;

public final class WidgetRefreshWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    @Override
    public ListenableWorker create(Context context, WorkerParameters workerParameters) {
        return new WidgetRefreshWorker(context, workerParameters);
    }
}
