/*
 * Static wrappers for platform slice, tracing and shadow APIs, mostly for building the slice of a
 * credential authentication action: hint checks on slice items, adding text and an action, copying
 * a builder, and the spec that names the slice.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.app.slice.SliceSpec;
import android.webkit.TracingConfig;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.List;

public abstract class SliceHelper {
    public static void resetAmbientShadowColor(BottomAppBar bottomAppBar) {
        // A color int of 0 is fully transparent, so the bar's outline casts no visible ambient
        // shadow.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }

    public static void resetSpotShadowColor(BottomAppBar bottomAppBar) {
        // Same value for the spot shadow, so neither shadow color shows.
        bottomAppBar.setOutlineSpotShadowColor(0);
    }

    public static boolean hasTitleHint(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.authenticationAction.SLICE_HINT_TITLE");
    }

    public static boolean hasPendingIntentHint(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.authenticationAction.SLICE_HINT_PENDING_INTENT");
    }

    public static Slice.Builder copyBuilder(Slice.Builder builder) {
        return new Slice.Builder(builder);
    }

    /**
     * A null subtype means the text is identified only by the hints in the list.
     */
    public static void addTitleText(Slice.Builder builder, CharSequence charSequence, List list) {
        builder.addText(charSequence, null, list);
    }

    public static Slice.Builder addAuthenticationAction(Slice.Builder builder, PendingIntent pendingIntent, Slice slice) {
        // A null subtype is used here too; the builder passed in is returned, so calls can be
        // chained.
        return builder.addAction(pendingIntent, slice, null);
    }

    public static SliceSpec authenticationActionSpec() {
        // Pairs the type name with revision 0; code that checks the spec has to expect this exact
        // pair.
        return new SliceSpec("AuthenticationAction", 0);
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }
}
