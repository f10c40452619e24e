package app.injection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.landevan.financas.MainActivity;

/** Injects the activity's dependencies on the first callback only. */
public final class MainActivityCallback
        implements OnContextAvailableListener {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            // Assumes activity.generatedComponent() is a MainActivityInjector implemented by AppComponentImpl; any
            // other implementation fails this cast.
            activity.engagementRepository =
                    ((AppComponentImpl) ((MainActivityInjector) activity.generatedComponent())).appComponent.engagementStoreProvider.get();
        }
    }
}
