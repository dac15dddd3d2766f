/*
 * Click listener that calls the support fragment's y() on each click, whatever view was clicked.
 */
package com.google.android.libraries.places.widget;

import android.view.View;

/**
 * Forwards clicks to the autocomplete support fragment.
 */
final class zzax implements View.OnClickListener {
  private final AutocompleteSupportFragment zza;

  public zzax(AutocompleteSupportFragment fragment) {
    this.zza = fragment;
  }

  @Override
  public final void onClick(View view) {
    zza.y();
  }
}
