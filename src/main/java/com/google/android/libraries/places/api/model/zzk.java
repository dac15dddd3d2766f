/*
 * Immutable value holding a photo and two URL strings, any of which may be null. Its equals,
 * hashCode and toString all use those three fields.
 */
package com.google.android.libraries.places.api.model;

import unnamed.ConcatUtils;
import unnamed.StatementBuilders;

/** Sub-class for Asset that stores Asset Metadata. */
abstract class zzk extends zzde {
  private final zzdd zza;
  private final String zzb;
  private final String zzc;

  public zzk(zzdd photo, String googleMapsUrl, String flagContentUrl) {
    this.zza = photo;
    this.zzb = googleMapsUrl;
    this.zzc = flagContentUrl;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the zzde accessors rather than through fields, so any zzde with matching
    // values is equal. A null field matches only null.
    if (o instanceof zzde) {
      zzde other = (zzde) o;
      zzdd photo = this.zza;
      if (photo == null ? other.zza() == null : photo.equals(other.zza())) {
        String googleMapsUrl = this.zzb;
        if (googleMapsUrl == null ? other.zzb() == null : googleMapsUrl.equals(other.zzb())) {
          String flagContentUrl = this.zzc;
          if (flagContentUrl == null
              ? other.zzc() == null
              : flagContentUrl.equals(other.zzc())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    zzdd photo = this.zza;
    int photoHash = photo == null ? 0 : photo.hashCode();
    String googleMapsUrl = this.zzb;
    int googleMapsUrlHash = googleMapsUrl == null ? 0 : googleMapsUrl.hashCode();
    String flagContentUrl = this.zzc;
    // Each field hash, or 0 for null, is XORed into a running value that is multiplied by 1000003
    // (0xf4243 is also 1000003). Int overflow wraps silently.
    return ((photoHash ^ 0xf4243) * 1000003 ^ googleMapsUrlHash) * 1000003
        ^ (flagContentUrl != null ? flagContentUrl.hashCode() : 0);
  }

  @Override
  public final String toString() {
    String photo = String.valueOf(zza);
    int photoLength = photo.length();
    String googleMapsUrl = this.zzb;
    int googleMapsUrlLength = String.valueOf(googleMapsUrl).length();
    String flagContentUrl = this.zzc;
    // Presizes the builder: 28 is "Asset{photo=" (12) plus ", googleMapsUrl=" (16), 17 is ",
    // flagContentUrl=", and the extra 1 covers "}". A null field counts as the four characters of
    // "null".
    int capacity =
        photoLength + 28 + googleMapsUrlLength + 17 + String.valueOf(flagContentUrl).length();
    StringBuilder builder = new StringBuilder(capacity + 1);
    StatementBuilders.append(builder, "Asset{photo=", photo, ", googleMapsUrl=", googleMapsUrl);
    return ConcatUtils.appendAndToString(builder, ", flagContentUrl=", flagContentUrl, "}");
  }

  @Override
  public final zzdd zza() {
    return zza;
  }

  @Override
  public final String zzb() {
    return zzb;
  }

  @Override
  public final String zzc() {
    return zzc;
  }
}
