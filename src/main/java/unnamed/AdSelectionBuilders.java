/*
 * Static factories that each return a new builder for an ad-selection data request, a persisted
 * ad-selection result, frequency-cap filters or a keyed frequency cap, which the caller then
 * configures and builds.
 */
package unnamed;

import android.adservices.adselection.GetAdSelectionDataRequest;
import android.adservices.adselection.PersistAdSelectionResultRequest;
import android.adservices.common.FrequencyCapFilters;
import android.adservices.common.KeyedFrequencyCap;

import java.time.Duration;

public abstract class AdSelectionBuilders {
    public static GetAdSelectionDataRequest.Builder newAdSelectionDataRequestBuilder() {
        return new GetAdSelectionDataRequest.Builder();
    }

    public static PersistAdSelectionResultRequest.Builder newPersistResultRequestBuilder() {
        return new PersistAdSelectionResultRequest.Builder();
    }

    public static FrequencyCapFilters.Builder newFrequencyCapFiltersBuilder() {
        return new FrequencyCapFilters.Builder();
    }

    /**
     * The key, count and interval go straight to the KeyedFrequencyCap.Builder constructor in the
     * same order, so any range check on them happens there, not here.
     */
    public static KeyedFrequencyCap.Builder newKeyedFrequencyCapBuilder(int adCounterKey, int maxCount, Duration interval) {
        return new KeyedFrequencyCap.Builder(adCounterKey, maxCount, interval);
    }

    public static void doNothing() {
    }
}
