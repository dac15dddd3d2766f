/*
 * Holds one media search result as a non-null place id, a count and a nullable exception, with
 * value semantics over all three. Equality accepts any MediaSearchResult and compares through its
 * getters, so an instance of another subclass with the same values counts as equal. hashCode mixes
 * the same three fields, so equal values hash alike.
 */
package com.google.android.libraries.places.widget;

import unnamed.ConcatUtils;
import unnamed.MultiFunction;

/**
 * Immutable media search result holding a place id, a count and an optional exception.
 */
final class zzap extends MediaSearchResult {
  private final int zzb;

  private final Exception zzc;

  private final String zza;

  public zzap(String placeId, int count, Exception exception) {
    // A null place id is rejected before any field is set, and throw null ends that path so the
    // constructor never returns normally there.
    if (placeId != null) {
      this.zza = placeId;
      this.zzb = count;
      this.zzc = exception;
      return;
    }
    // a place id is required
    MultiFunction.throwNullPointer("Null placeId");
    throw null;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof MediaSearchResult) {
      MediaSearchResult that = (MediaSearchResult)o;
      if (this.zza.equals(that.getPlaceId()) && this.zzb == that.getCount()) {
        Exception exception = this.zzc;
        // Two null exceptions count as equal, and a non-null one is compared with equals.
        if (exception == null) {
          if (that.getException() == null)
            return true; 
        } else if (exception.equals(that.getException())) {
          return true;
        } 
      } 
    } 
    return false;
  }

  @Override
  public int getCount() {
    return this.zzb;
  }

  @Override
  public Exception getException() {
    return this.zzc;
  }

  @Override
  public String getPlaceId() {
    return this.zza;
  }

  @Override
  public int hashCode() {
    int exceptionHashCode;
    int hashCode = this.zza.hashCode();
    Exception exception = this.zzc;
    if (exception == null) {
      exceptionHashCode = 0;
    } else {
      exceptionHashCode = exception.hashCode();
    } 
    // Each step XORs in one field and multiplies by 1000003, so field order changes the hash. A
    // null exception contributes 0.
    return ((hashCode ^ 1000003) * 1000003 ^ this.zzb) * 1000003 ^ exceptionHashCode;
  }

  @Override
  public String toString() {
    String exceptionText = String.valueOf(this.zzc);
    int count = this.zzb;
    int length = String.valueOf(count).length();
    String placeId = this.zza;
    // the builder is presized for the complete text
    return ConcatUtils.appendAndBuild(new StringBuilder(placeId.length() + 34 + length + 12 + exceptionText.length() + 1)
        .append("MediaSearchResult{placeId=").append(placeId).append(", count=").append(count),
        ", exception=", exceptionText, "}");
  }
}
