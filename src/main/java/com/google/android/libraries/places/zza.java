/*
 * Builder for the root component: zzb stores one zzpu module and returns this so calls chain, and
 * zza checks the module and builds a zzd from it.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.internal.zzbwo;
import com.google.android.libraries.places.internal.zzpt;
import com.google.android.libraries.places.internal.zzpu;
import com.google.android.libraries.places.internal.zzpv;

final class zza implements zzpv {
  private zzpu zza;

  private zza() {
    throw null;
  }

  /**
   * The int argument is never read.
   */
  public zza(int unused) {}

  @Override
  public final zzpv zzb(zzpu module) {
    zza = module;
    return this;
  }

  @Override
  public final zzpt zza() {
    // The module must have been set before building.
    zzbwo.zzb(zza, zzpu.class);
    return new zzd(zza);
  }
}
