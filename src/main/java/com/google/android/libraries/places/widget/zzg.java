/*
 * Kotlin one-argument function that returns the static F() result for its bound advanced compact
 * place details fragment.
 */
package com.google.android.libraries.places.widget;

import kotlin.jvm.functions.Function1;

final class zzg implements Function1 {
   private final AdvancedPlaceDetailsCompactFragment zza;

   public zzg(AdvancedPlaceDetailsCompactFragment fragment) {
      this.zza = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      AdvancedPlaceDetailsCompactFragment fragment = this.zza;
      // A non-Integer argument fails here with ClassCastException, while null passes.
      Integer count = (Integer)value;
      return AdvancedPlaceDetailsCompactFragment.F(fragment);
   }
}
