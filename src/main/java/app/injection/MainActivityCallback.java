package app.injection;

import app.core.AppPreferences;

import com.landevan.financas.MainActivity;

/** Injects the activity's dependencies on the first callback only. */
public final class MainActivityCallback
        implements f.b_2 {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(d.m_2 listener) {
        if (!activity.injected) {
            activity.injected = true;
            // Assumes activity.b() is a MainActivityInjector implemented by AppComponentImpl; any
            // other implementation fails this cast.
            activity.composeHolder =
                    (AppPreferences) ((AppComponentImpl) ((MainActivityInjector) activity.b())).appComponent.appPreferencesProvider.get();
        }
    }
}
