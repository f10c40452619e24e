/*
 * Immutable value of three privacy switches, compared, hashed and printed field by field, so two
 * snapshots with the same three booleans are equal.
 */
package app.notifications;

/**
 * Snapshot of the privacy preferences.
 */
public final class PrivacyState {

    public final boolean hideWidgetValues;
    public final boolean crashReports;
    public final boolean feedbackDiagnostics;

    /**
     * The constructor parameters map, in order, to hideWidgetValues, crashReports and
     * feedbackDiagnostics.
     */
    public PrivacyState(boolean dive, boolean wrap, boolean topRoundedCorner) {
        this.hideWidgetValues = dive;
        this.crashReports = wrap;
        this.feedbackDiagnostics = topRoundedCorner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PrivacyState)) return false;
        PrivacyState that = (PrivacyState) obj;
        if (hideWidgetValues != that.hideWidgetValues) return false;
        if (crashReports != that.crashReports) return false;
        return feedbackDiagnostics == that.feedbackDiagnostics;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order. Boolean.hashCode gives 1237
        // for false, so all-false yields (1237*31+1237)*31+1237 = 1228341.
        int result = (Boolean.hashCode(hideWidgetValues) * 31 + Boolean.hashCode(crashReports)) * 31;
        return Boolean.hashCode(feedbackDiagnostics) + result;
    }

    @Override
    public final String toString() {
        // The printed label starts with "State(" rather than the class name.
        return "State(hideWidgetValues=" + hideWidgetValues
            + ", crashReports=" + crashReports
            + ", feedbackDiagnostics=" + feedbackDiagnostics
            + ")";
    }
}
