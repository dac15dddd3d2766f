/*
 * Adapts search-fragment callbacks for the list fragment. Each loaded place is mapped through
 * zztc.zza into a new list, and that list, a selected place or a request error is handed to the
 * listener the fragment returns at call time. The listener is looked up again on every callback,
 * and when it is null the event is dropped.
 */
package com.google.android.libraries.places.widget;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.internal.zztc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Converts loaded places and forwards search events to the list fragment's listener.
 */
public final class zzaf implements PlaceSearchFragmentListener {
   public final AdvancedPlaceListFragment a;

   public zzaf(AdvancedPlaceListFragment fragment) {
      this.a = fragment;
   }

   @Override
   public void onLoad(List<? extends Place> places) {
      Iterable iterable = (Iterable)places;
      // Presized to the input's size when it is a collection, otherwise to 10. An empty input
      // still produces an empty list, which is delivered.
      Collection results = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
      Iterator iterator = iterable.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         Place place = (Place)item;
         Object result = zztc.zza(place);
         results.add(result);
      }

      List loaded = (List)results;
      PlaceListFragmentListener listener = AdvancedPlaceListFragment.zza(this.a);
      if (listener != null) {
         listener.onLoad(loaded);
      }

   }

   @Override
   public void onPlaceSelected(Place place) {
      PlaceListFragmentListener listener = AdvancedPlaceListFragment.zza(this.a);
      if (listener != null) {
         listener.onPlaceSelected(place);
      }

   }

   @Override
   public void onRequestError(Exception exception) {
      PlaceListFragmentListener listener = AdvancedPlaceListFragment.zza(this.a);
      if (listener != null) {
         listener.onRequestError(exception);
      }

   }
}
