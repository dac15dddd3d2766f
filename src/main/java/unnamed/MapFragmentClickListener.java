/*
 * Click listener that routes a view click to one of MapFragment's three handlers, close map, save
 * place or search place, by a fixed id.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.MapFragment;

public final class MapFragmentClickListener implements View.OnClickListener {

    public final MapFragment fragment;

    public final int id;

    public MapFragmentClickListener(MapFragment mapFragment, int i) {
        this.id = i;
        this.fragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 and 1 close the map and save the place; every other id goes to the search handler.
        switch (this.id) {
            case 0:
                MapFragment.onCloseMapClick(this.fragment, view);
                break;
            case 1:
                MapFragment.onSavePlaceClick(this.fragment, view);
                break;
            default:
                MapFragment.onSearchPlaceClick(this.fragment, view);
                break;
        }
    }
}
