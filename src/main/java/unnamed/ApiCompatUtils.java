/*
 * Gathers thin static wrappers around newer Android platform and Material calls: ad-services
 * request builders, handwriting settings on text fields and search bars, and background-start
 * modes on ActivityOptions. Each wrapper forwards its arguments to a single framework call and
 * holds no state.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.app.ActivityOptions;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

import java.util.List;

public abstract class ApiCompatUtils {

    public static ReportImpressionRequest createImpressionRequest(long j, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(j, adSelectionConfig);
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The raw list goes to the builder as its web source params and the URI as the top origin; no
     * element type is checked here.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static void noOp() {
    }

    public static void doNothing() {
    }

    public static void skip() {
    }

    public static void pass() {
    }

    public static void enableHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static ActivityOptions withAllowBackgroundStart(ActivityOptions activityOptions) {
        // setPendingIntentBackgroundActivityStartMode returns the same ActivityOptions, so callers
        // can chain further settings on the result.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static ActivityOptions withAlwaysAllowBackgroundStart(ActivityOptions activityOptions) {
        // Unlike the method above, the mode here is the literal 3 rather than a named constant.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(3);
    }

    public static void setSearchBarHandwritingOffsets(SearchBar searchBar, float left, float right) {
        // Only horizontal offsets are applied; top and bottom are fixed at zero.
        searchBar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f);
    }
}
