/*
 * Static helpers that wrap the platform builders: one returns a new, empty topics request builder,
 * and the other adds one visible line's left, top, right and bottom edges to a cursor anchor
 * builder.
 */
package app.ads;

import android.adservices.topics.GetTopicsRequest;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class AdsRequestFactory {

    public static GetTopicsRequest.Builder createTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static void addLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

}
