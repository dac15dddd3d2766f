/*
 * Kotlin one-argument function bound to an advanced compact place details fragment. Each call
 * returns the static G() result for that fragment.
 */
package com.google.android.libraries.places.widget;

import com.google.android.libraries.places.widget.internal.placedetails.zzcu;

import kotlin.jvm.functions.Function1;

final class zzh implements Function1 {
   private final AdvancedPlaceDetailsCompactFragment zza;

   public zzh(AdvancedPlaceDetailsCompactFragment fragment) {
      this.zza = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      AdvancedPlaceDetailsCompactFragment fragment = this.zza;
      // A non-null argument that is not a zzcu fails here with ClassCastException.
      zzcu result = (zzcu)value;
      return AdvancedPlaceDetailsCompactFragment.G(fragment);
   }
}
