/*
 * Fluent builder whose setters each store one value and return this; zzd passes the photo and the
 * two URL strings to a new zzds.
 */
package com.google.android.libraries.places.api.model;

/** Builder implementation that creates a zzds. */
final class zzj extends zzdb {

  private zzdd zza;
  private String zzb;
  private String zzc;

  @Override
  public zzdb zza(zzdd photo) {
    this.zza = photo;
    return this;
  }

  @Override
  public zzdb zzb(String googleMapsUrl) {
    this.zzb = googleMapsUrl;
    return this;
  }

  @Override
  public zzdb zzc(String flagContentUrl) {
    this.zzc = flagContentUrl;
    return this;
  }

  @Override
  public zzde zzd() {
    // Any field that was never set is passed as null, and nothing here checks it.
    return new zzds(zza, zzb, zzc);
  }

  public zzj() {}
}
