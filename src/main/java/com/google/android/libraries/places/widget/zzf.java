/*
 * Kotlin one-argument function bound to an advanced compact place details fragment. Each
 * invocation returns whatever that class's static E() returns for the fragment.
 */
package com.google.android.libraries.places.widget;

import com.google.android.libraries.places.widget.internal.placedetails.zzct;

import kotlin.jvm.functions.Function1;

final class zzf implements Function1 {
   private final AdvancedPlaceDetailsCompactFragment zza;

   public zzf(AdvancedPlaceDetailsCompactFragment fragment) {
      this.zza = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      AdvancedPlaceDetailsCompactFragment fragment = this.zza;
      // A non-null argument that is not a zzct fails here with ClassCastException.
      zzct state = (zzct)value;
      return AdvancedPlaceDetailsCompactFragment.E(fragment);
   }
}
