/*
 * Click listener that calls the activity's m() on every click, whatever view was clicked.
 */
package com.google.android.libraries.places.widget;

import android.view.View;

/**
 * Forwards clicks to the autocomplete activity.
 */
final class zzar implements View.OnClickListener {
  private final AutocompleteActivity zza;

  public zzar(AutocompleteActivity activity) {
    this.zza = activity;
  }

  @Override
  public final void onClick(View view) {
    zza.m();
  }
}
