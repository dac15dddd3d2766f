/*
 * Dismiss listener that passes its advanced compact place details fragment to the static C() each
 * time the dialog is dismissed. The dialog itself is not forwarded.
 */
package com.google.android.libraries.places.widget;

import android.content.DialogInterface;

/**
 * Dismiss listener to handle callback to the fragment.
 */
final class zzd
    implements DialogInterface.OnDismissListener {
  private final AdvancedPlaceDetailsCompactFragment zza;

  public zzd(
      AdvancedPlaceDetailsCompactFragment fragment) {
    this.zza = fragment;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    AdvancedPlaceDetailsCompactFragment.C(zza);
  }
}
