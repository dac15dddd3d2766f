/*
 * Parcelable creator that restores a RoutingPreference from the single name string read off the
 * parcel; newArray only allocates an array of the requested size.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

final class zzij implements Parcelable.Creator<RoutingParameters.RoutingPreference> {
  @Override
  public RoutingParameters.RoutingPreference createFromParcel(Parcel source) {
    // A null string fails checkNotNull.
    return RoutingParameters.RoutingPreference.valueOf(
        Preconditions.checkNotNull(source.readString()));
  }

  @Override
  public RoutingParameters.RoutingPreference[] newArray(int size) {
    return new RoutingParameters.RoutingPreference[size];
  }

  public zzij() {}
}
