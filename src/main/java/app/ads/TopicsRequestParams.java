/*
 * An immutable request option carrying one flag, shouldRecordObservation, with equality, hashing
 * and a text form that all depend only on that flag.
 */
package app.ads;

public final class TopicsRequestParams {

    public final boolean shouldRecordObservation;

    public TopicsRequestParams(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TopicsRequestParams)) return false;
        TopicsRequestParams that = (TopicsRequestParams) other;
        return shouldRecordObservation == that.shouldRecordObservation;
    }

    @Override
    public final int hashCode() {
        // The hash adds a fixed constant to the flag's hash, so it takes exactly two values, one
        // for true and one for false.
        return Boolean.hashCode(shouldRecordObservation) + 1169068184;
    }

    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + shouldRecordObservation;
    }

}
