/*
 * Turns three booleans into a PrivacyState. f stores them in a fresh instance built on the given
 * continuation and runs invokeSuspend directly. invokeSuspend builds the snapshot from those
 * fields and has no suspension point of its own, so f returns the PrivacyState object.
 */
package app.notifications;

/**
 * Combines a set of boolean preferences into a single privacy
 * {@link PrivacyState} snapshot.
 */
public final class StateTransformer extends Xb.i_2 implements fc.g_2 {

    public boolean hideWidgetValues;
    public boolean crashReports;
    public boolean feedbackDiagnostics;

    public StateTransformer(int i, Vb.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object path) {
        Wb.a_2 coroutineSingletons = Wb.a_2.COROUTINE_SUSPENDED;
        // i3.f_2.J receives the incoming result before the snapshot is built.
        i3.f_2.J(path);
        return new PrivacyState(hideWidgetValues, crashReports, feedbackDiagnostics);
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object continuation2) {
        boolean hideWidgetValues = (Boolean) obj;
        boolean crashReports = (Boolean) obj2;
        boolean feedbackDiagnostics = (Boolean) obj3;
        Vb.d_2 continuation = (Vb.d_2) continuation2;
        // A new instance per call keeps the values of separate calls from sharing fields; 4 is
        // handed to the superclass constructor.
        StateTransformer stateTransformer = new StateTransformer(4, continuation);
        stateTransformer.hideWidgetValues = hideWidgetValues;
        stateTransformer.crashReports = crashReports;
        stateTransformer.feedbackDiagnostics = feedbackDiagnostics;
        Rb.A_2 unit = Rb.A_2.a;
        return stateTransformer.invokeSuspend(unit);
    }
}
