/*
 * Static pass-throughs to Android ad-services and activity-options APIs: each method either
 * forwards its arguments to the platform call unchanged or returns a newly constructed builder.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;
import android.adservices.common.AdData;
import android.app.ActivityOptions;

public abstract class AdServicesHelper {

    public static AdSelectionConfig.Builder newSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    /**
     * The mode value is passed through unchanged, so only values that ActivityOptions accepts for
     * pending-intent background starts are meaningful here.
     */
    public static void setBackgroundActivityStartMode(ActivityOptions options, int mode) {
        options.setPendingIntentBackgroundActivityStartMode(mode);
    }

    public static void checkAdSelectionManager(Object obj) {
        // Fails with a ClassCastException when obj is not an AdSelectionManager.
        AdSelectionManager manager = (AdSelectionManager) obj;
    }

    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }
}
