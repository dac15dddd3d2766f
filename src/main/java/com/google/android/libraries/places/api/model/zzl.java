/*
 * Fluent builder for photo metadata: the setters record photoReference, width, height, authorName
 * and authorUrl, and zzf hands them to a new zzdu.
 */
package com.google.android.libraries.places.api.model;

/** Builder implementation that creates a zzdu. */
final class zzl extends zzdc {

  private String zza;
  private Integer zzb;
  private Integer zzc;
  private String zzd;
  private String zze;

  public zzl() {}

  @Override
  public zzdc zza(String photoReference) {
    this.zza = photoReference;
    return this;
  }

  @Override
  public zzdc zzb(Integer width) {
    this.zzb = width;
    return this;
  }

  @Override
  public zzdc zzc(Integer height) {
    this.zzc = height;
    return this;
  }

  @Override
  public zzdc zzd(String authorName) {
    this.zzd = authorName;
    return this;
  }

  @Override
  public zzdc zze(String authorUrl) {
    this.zze = authorUrl;
    return this;
  }

  @Override
  public zzdd zzf() {
    // Argument order differs from setter order: width and height come first. An unset Integer
    // stays null, not 0.
    return new zzdu(zzb, zzc, zza, zzd, zze);
  }
}
