package com.google.android.libraries.places.widget;

import android.view.View;

/**
 * Forwards clicks to the compact place details fragment.
 */
final class zzbd implements View.OnClickListener {
  private final PlaceDetailsCompactFragment zza;

  public zzbd(PlaceDetailsCompactFragment fragment) {
    this.zza = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Every click calls the static B with this fragment. The clicked view is unused.
    PlaceDetailsCompactFragment.B(zza);
  }
}
