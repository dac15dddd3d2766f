/*
 * Click listener that passes its advanced compact place details fragment to the static D() on each
 * click, ignoring the clicked view.
 */
package com.google.android.libraries.places.widget;

import android.view.View;

/**
 * Forwards clicks to the compact place details fragment.
 */
final class zze implements View.OnClickListener {
  private final AdvancedPlaceDetailsCompactFragment zza;

  public zze(
      AdvancedPlaceDetailsCompactFragment fragment) {
    this.zza = fragment;
  }

  @Override
  public final void onClick(View view) {
    AdvancedPlaceDetailsCompactFragment.D(zza);
  }
}
