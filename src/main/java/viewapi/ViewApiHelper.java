/*
 * Groups one-line static wrappers over Android render, content-info and view translation APIs.
 * Each forwards its arguments to a single platform constructor or method and adds no logic.
 */
package viewapi;

import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewApiHelper {
    public static RenderEffect createOffsetEffect() {
        // Zero offsets on both axes give an effect that leaves drawn content where it is.
        return RenderEffect.createOffsetEffect(0f, 0f);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setRenderEffect(RenderNode node, RenderEffect renderEffect) {
        // Passing null clears any effect set on the node.
        node.setRenderEffect(renderEffect);
    }

    public static TranslationResponseValue getTranslationText(ViewTranslationResponse response) {
        // Reads the same "android:text" key that setTranslationValue writes, so the two keys must
        // stay in step.
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(AutofillId autofillId, long requestId) {
        return new ViewTranslationRequest.Builder(autofillId, requestId);
    }

    public static void noOp() {
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        // The flags go straight to ContentInfo.Builder.setFlags and are not checked here.
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri link) {
        builder.setLinkUri(link);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setTranslationValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }
}
