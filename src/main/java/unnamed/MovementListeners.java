/*
 * Bridges four callbacks to static handlers of one ActivityEditMovement: map search, map close,
 * activity result and task failure. There is no selector; each interface method forwards to its
 * own handler, so one instance can be registered for all four.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;
import com.jalrora.gastosdiarios4.classes.movements.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;

public final class MovementListeners implements MapFragment.OnSearchPlaceListener, ActivityResultCallback, MapFragment.OnCloseMapListener, OnFailureListener {
    public final ActivityEditMovement movement;

    public MovementListeners(ActivityEditMovement movement) {
        this.movement = movement;
    }

    /**
     * The callback interface is raw, so the result arrives as an Object and is cast. It must be
     * registered with a contract that produces an ActivityResult, or this throws
     * ClassCastException.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityEditMovement.onActivityResultReceived(movement, (ActivityResult) obj);
    }

    /**
     * Passes the map's boolean, text and LatLng through unchanged; this method does not check any
     * of them.
     */
    @Override // com.jalrora.gastosdiarios4.classes.movements.MapFragment.OnCloseMapListener
    public void onClosed(boolean z, String str, LatLng latLng) {
        ActivityEditMovement.onMapClosed(movement, z, str, latLng);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        ActivityEditMovement.onTaskFailure(movement, exc);
    }

    @Override // com.jalrora.gastosdiarios4.classes.movements.MapFragment.OnSearchPlaceListener
    public void onSearch() {
        ActivityEditMovement.onSearchPlace(movement);
    }
}
