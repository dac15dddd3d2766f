/*
 * Restores a TravelMode from one name string in the parcel, resolved with valueOf, and allocates
 * arrays of the requested size for Parcelable.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

final class zzik implements Parcelable.Creator<RoutingParameters.TravelMode> {
  @Override
  public RoutingParameters.TravelMode createFromParcel(Parcel source) {
    // A null string fails checkNotNull.
    return RoutingParameters.TravelMode.valueOf(Preconditions.checkNotNull(source.readString()));
  }

  @Override
  public RoutingParameters.TravelMode[] newArray(int size) {
    return new RoutingParameters.TravelMode[size];
  }

  public zzik() {}
}
