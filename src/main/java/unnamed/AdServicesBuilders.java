/*
 * Static factories for Android ad services builders: one for selecting ads from outcomes, one for
 * ad filters, and one for fetching and joining a custom audience. Each call returns a new builder
 * that the caller fills in.
 */
package unnamed;

import android.adservices.adselection.AdSelectionFromOutcomesConfig;
import android.adservices.common.AdFilters;
import android.adservices.customaudience.FetchAndJoinCustomAudienceRequest;
import android.net.Uri;

public abstract class AdServicesBuilders {
    public static AdSelectionFromOutcomesConfig.Builder newAdSelectionFromOutcomesConfigBuilder() {
        return new AdSelectionFromOutcomesConfig.Builder();
    }

    public static AdFilters.Builder newAdFiltersBuilder() {
        return new AdFilters.Builder();
    }

    /**
     * Unlike the other two, this builder's constructor takes the Uri, so the caller must supply it
     * here.
     */
    public static FetchAndJoinCustomAudienceRequest.Builder newFetchAndJoinCustomAudienceBuilder(Uri uri) {
        return new FetchAndJoinCustomAudienceRequest.Builder(uri);
    }

    public static void warmUp() {
    }
}
