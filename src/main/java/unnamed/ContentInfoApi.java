/*
 * Static forwarding wrappers over platform classes added in API level 31: ContentInfo builders,
 * window rounded corners, and view translation requests and responses. Each method makes exactly
 * one platform call and returns its result unchanged, so callers pass in the builder or object
 * they already hold.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationCallback;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ContentInfoApi {
    /**
     * "android:text" is the platform's key for a view's text in translation requests.
     * getTranslatedText reads the response under the same key, so the two strings must stay
     * identical.
     */
    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue translationRequestValue) {
        builder.setValue("android:text", translationRequestValue);
    }

    /**
     * flags is a bit mask of ContentInfo FLAG_ values, for example FLAG_CONVERT_TO_PLAIN_TEXT. It
     * replaces any flags set earlier.
     */
    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    /**
     * source is one of the ContentInfo SOURCE_ values, such as SOURCE_CLIPBOARD, and tells
     * receivers where the payload came from.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData data, int source) {
        return new ContentInfo.Builder(data, source);
    }

    /**
     * Starts from every field of an existing payload, so the setters below can change single
     * fields before build.
     */
    public static ContentInfo.Builder newContentInfoBuilderFrom(ContentInfo info) {
        return new ContentInfo.Builder(info);
    }

    public static RoundedCorner topLeftRoundedCorner(WindowInsets windowInsets) {
        // The result may be null when the display reports no corner there.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse viewTranslationResponse) {
        return viewTranslationResponse.getValue("android:text");
    }

    /**
     * Unchecked cast: obj must already implement ViewTranslationCallback, or a ClassCastException
     * is thrown.
     */
    public static ViewTranslationCallback asViewTranslationCallback(Object obj) {
        return (ViewTranslationCallback) obj;
    }

    /**
     * virtualChildId addresses a virtual child inside the view that autofillId identifies.
     */
    public static ViewTranslationRequest.Builder newViewTranslationRequestBuilder(AutofillId autofillId, long virtualChildId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }

    public static void noOp() {
    }

    public static void setSource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData data) {
        builder.setClip(data);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
