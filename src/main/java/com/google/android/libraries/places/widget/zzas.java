/*
 * Touch listener that passes each event to the activity's l() along with the fragment and view
 * fixed at construction, not the view the event arrived on.
 */
package com.google.android.libraries.places.widget;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

/**
 * Forwards touches to the autocomplete activity together with its fragment and view.
 */
final class zzas implements View.OnTouchListener {
  private final AutocompleteActivity zza;
  private final AutocompleteImplFragment zzb;
  private final View zzc;

  public zzas(AutocompleteActivity activity,
      AutocompleteImplFragment implFragment, View view) {
    this.zza = activity;
    this.zzb = implFragment;
    this.zzc = view;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // The boolean from l() tells Android whether the touch was consumed.
    return zza.l(zzb, zzc, motionEvent);
  }
}
