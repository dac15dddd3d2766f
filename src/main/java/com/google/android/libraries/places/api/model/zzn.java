/*
 * Fluent builder whose setters store title, url, logoUrl and caption and return this for chaining.
 */
package com.google.android.libraries.places.api.model;

/** Builder implementation that creates a zzdw. */
final class zzn extends zzdf {

  private String zza;
  private String zzb;
  private String zzc;
  private String zzd;

  @Override
  public zzdf zza(String title) {
    this.zza = title;
    return this;
  }

  @Override
  public zzdf zzb(String url) {
    this.zzb = url;
    return this;
  }

  @Override
  public zzdf zzc(String logoUrl) {
    this.zzc = logoUrl;
    return this;
  }

  @Override
  public zzdf zzd(String caption) {
    this.zzd = caption;
    return this;
  }

  @Override
  public zzdg zze() {
    // Passes the four strings to a new zzdw in setter order; any that were never set are null.
    return new zzdw(zza, zzb, zzc, zzd);
  }

  public zzn() {}
}
