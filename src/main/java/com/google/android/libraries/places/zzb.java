/*
 * Builder for the activity-level component: zzd, zzc and zzb each store one module and return this
 * for chaining, and zza passes the stored modules, with the root zzd given at construction, into a
 * new zzc. Calling a setter twice keeps only the last module.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.internal.zzbut;
import com.google.android.libraries.places.internal.zzbwo;
import com.google.android.libraries.places.internal.zzpr;
import com.google.android.libraries.places.internal.zzps;
import com.google.android.libraries.places.internal.zzqj;
import com.google.android.libraries.places.internal.zzqt;

final class zzb implements zzps {
  private zzqt zzb;
  private zzqj zzc;
  private zzbut zzd;
  private final zzd zza;

  /**
   * The root is fixed here, and zzd.zza passes itself, so every zzc built through this builder
   * shares one root.
   */
  public zzb(zzd sdkRootComponent) {
    this.zza = sdkRootComponent;
  }

  @Override
  public final zzps zzd(zzqt activityModule) {
    zzb = activityModule;
    return this;
  }

  @Override
  public final zzps zzc(zzqj clientModule) {
    zzc = clientModule;
    return this;
  }

  @Override
  public final zzps zzb(zzbut sessionModule) {
    zzd = sessionModule;
    return this;
  }

  @Override
  public final zzpr zza() {
    // Only the activity module is required; the others may stay null.
    zzbwo.zzb(zzb, zzqt.class);
    return new zzc(zza, zzb, zzc, zzd);
  }
}
