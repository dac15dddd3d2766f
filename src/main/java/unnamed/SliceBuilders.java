/*
 * Static helpers for building and inspecting android.app.slice objects used for credential
 * provider actions. They copy or create a Slice.Builder, add action and text items, and test an
 * item for the pending-intent, title and subtext hint keys. Each one is a single delegation to the
 * platform API.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.app.slice.SliceSpec;
import android.net.Uri;

import java.util.List;

public abstract class SliceBuilders {
    public static Slice.Builder copySliceBuilder(Slice.Builder builder) {
        return new Slice.Builder(builder);
    }

    public static Slice.Builder newSliceBuilderWithSpec(SliceSpec spec) {
        // The new builder gets Uri.EMPTY as its URI, so the spec passed in is the only descriptive
        // data it starts with.
        return new Slice.Builder(Uri.EMPTY, spec);
    }

    public static SliceSpec newActionSpec() {
        // Spec type "Action" at revision 0.
        return new SliceSpec("Action", 0);
    }

    public static void noop() {
        // no-op
    }

    public static boolean hasPendingIntentHint(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.action.SLICE_HINT_PENDING_INTENT");
    }

    public static void addActionItem(Slice.Builder sliceBuilder, PendingIntent actionPendingIntent, Slice slice) {
        // The action is added with a null sub-type.
        sliceBuilder.addAction(actionPendingIntent, slice, null);
    }

    public static boolean hasTitleHint(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.action.HINT_ACTION_TITLE");
    }

    public static Slice.Builder addTextItem(Slice.Builder sliceBuilder, CharSequence text, List subType) {
        // The list is passed as the hints argument of addText, and the sub-type is null.
        // addSubtextItem below does exactly the same call, so the hints in the list are what tell
        // the two kinds of text apart.
        return sliceBuilder.addText(text, null, subType);
    }

    public static boolean hasSubtextHint(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.action.HINT_ACTION_SUBTEXT");
    }

    public static Slice.Builder addSubtextItem(Slice.Builder sliceBuilder, CharSequence text, List subType) {
        return sliceBuilder.addText(text, null, subType);
    }

}
