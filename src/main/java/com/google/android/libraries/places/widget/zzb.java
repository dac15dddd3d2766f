/*
 * Click listener that hands its fixed advanced compact place details fragment to that class's
 * static A() on each click.
 */
package com.google.android.libraries.places.widget;

import android.view.View;

/**
 * Forwards clicks to the compact place details fragment.
 */
final class zzb implements View.OnClickListener {
  private final AdvancedPlaceDetailsCompactFragment zza;

  public zzb(AdvancedPlaceDetailsCompactFragment fragment) {
    this.zza = fragment;
  }

  @Override
  public final void onClick(View view) {
    AdvancedPlaceDetailsCompactFragment.A(zza);
  }
}
