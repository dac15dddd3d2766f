/*
 * Handles a location result by passing the stored map fragment, boolean flag and location client,
 * plus the location, to MapFragment.handleLastLocation and returning its result.
 */
package unnamed;

import android.location.Location;

import com.jalrora.gastosdiarios4.classes.movements.MapFragment;
import com.google.android.gms.location.FusedLocationProviderClient;

import kotlin.jvm.functions.Function1;

public final class MapLocationFunction implements Function1 {
    public final MapFragment fragment;
    public final boolean flag;
    public final FusedLocationProviderClient locationClient;

    public MapLocationFunction(MapFragment fragment, boolean flag, FusedLocationProviderClient locationClient) {
        this.fragment = fragment;
        this.flag = flag;
        this.locationClient = locationClient;
    }

    @Override
    public final Object invoke(Object location) {
        // A null location passes the cast and reaches the handler as null, while any non-Location
        // object throws ClassCastException.
        return MapFragment.handleLastLocation(this.fragment, this.flag, this.locationClient, (Location)location);
    }
}
