/*
 * Thin static wrappers around platform APIs for slices, text layout and job scheduling, each doing
 * one call. Call sites can then use these platform APIs through one place.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.app.slice.SliceSpec;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.List;

public abstract class SliceCompatHelper {
    /**
     * True only if the item carries this exact hint string; a near match returns false.
     */
    public static boolean isAutoSelectSlice(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.remoteEntry.SLICE_HINT_IS_AUTO_SELECT");
    }

    public static boolean isPendingIntentSlice(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.remoteEntry.SLICE_HINT_PENDING_INTENT");
    }

    /**
     * The spec type and revision 1 must match what readers of the slice expect.
     */
    public static SliceSpec createRemoteEntrySpec() {
        return new SliceSpec("RemoteEntry", 1);
    }

    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }

    public static PrecomputedText.Params.Builder newPrecomputedParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    /**
     * The NetworkRequest replaces any network constraint set earlier on the same builder.
     */
    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void addSliceAction(Slice.Builder builder, PendingIntent pendingIntent, Slice slice) {
        // The null is the subtype argument, so the action carries none.
        builder.addAction(pendingIntent, slice, null);
    }

    public static void addSliceInt(Slice.Builder builder, List list) {
        // Slice.Builder.addInt takes value, subtype and hints, so this always stores the integer 1
        // with no subtype and the given list as hints.
        builder.addInt(1, null, list);
    }
}
