/*
 * Hands out a new zza root-component builder on each call.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.internal.zzpv;

class Hilt_ReleaseSdkRoot_SdkRoot {

  public static zzpv builder() {
    return new zza(0);
  }
}
