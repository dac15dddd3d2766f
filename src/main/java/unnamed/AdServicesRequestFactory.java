package unnamed;

import android.adservices.adselection.ReportEventRequest;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.adselection.UpdateAdCounterHistogramRequest;
import android.adservices.common.AdTechIdentifier;
import android.adservices.signals.UpdateSignalsRequest;
import android.net.Uri;
import android.view.WindowInsets;

import java.util.List;

/**
 * Static wrappers around platform constructors and builder calls. Each passes its arguments
 * through unchanged, so argument order and meaning follow the platform classes. The three empty
 * methods have no effect.
 */
public abstract class AdServicesRequestFactory {
    public static void noOp() {
    }

    public static void doNothing() {
    }

    public static void ignore() {
    }

    public static ReportEventRequest.Builder newEventReportBuilder(long j, String str, String str2, int i) {
        return new ReportEventRequest.Builder(j, str, str2, i);
    }

    public static ReportImpressionRequest newImpressionRequest(long j) {
        return new ReportImpressionRequest(j);
    }

    public static UpdateAdCounterHistogramRequest.Builder newCounterHistogramBuilder(long j, int i, AdTechIdentifier adTechIdentifier) {
        return new UpdateAdCounterHistogramRequest.Builder(j, i, adTechIdentifier);
    }

    public static UpdateSignalsRequest.Builder newSignalsRequestBuilder(Uri uri) {
        return new UpdateSignalsRequest.Builder(uri);
    }

    /**
     * The int selects the inset types whose bounding rectangles are set to the list.
     */
    public static void setBoundingRects(WindowInsets.Builder builder, int i, List list) {
        builder.setBoundingRects(i, list);
    }

    public static void setBoundingRectsIgnoringVisibility(WindowInsets.Builder builder, int i, List list) {
        builder.setBoundingRectsIgnoringVisibility(i, list);
    }
}
