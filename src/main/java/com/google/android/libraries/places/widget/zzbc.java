/*
 * Dismiss listener that passes the fixed compact place details fragment to the static A() whenever
 * its dialog is dismissed.
 */
package com.google.android.libraries.places.widget;

import android.content.DialogInterface;

/**
 * Dismiss listener to handle callback to the fragment.
 */
final class zzbc implements DialogInterface.OnDismissListener {
  private final PlaceDetailsCompactFragment zza;

  public zzbc(PlaceDetailsCompactFragment fragment) {
    this.zza = fragment;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    PlaceDetailsCompactFragment.A(zza);
  }
}
