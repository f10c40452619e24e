package app.injection;

import Z2.w_2;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.landevan.financas.widget.WidgetRefreshWorker;

/**
 * Needs no injected dependencies, so only the context and parameters are passed.
 */
public final class WidgetRefreshWorkerFactory implements o2.b_2 {
    @Override
    public w_2 a(Context context, WorkerParameters workerParameters) {
        return new WidgetRefreshWorker(context, workerParameters);
    }
}
