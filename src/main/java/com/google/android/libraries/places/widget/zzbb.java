package com.google.android.libraries.places.widget;

import android.view.View;

/**
 * Forwards clicks to the compact place details fragment.
 */
final class zzbb implements View.OnClickListener {
  private final PlaceDetailsCompactFragment zza;

  public zzbb(PlaceDetailsCompactFragment fragment) {
    this.zza = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Every click calls the static z with this fragment. The clicked view is unused.
    PlaceDetailsCompactFragment.z(zza);
  }
}
