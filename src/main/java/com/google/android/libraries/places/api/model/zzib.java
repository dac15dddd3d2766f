/*
 * Parcelable creator that turns the name string read from a parcel back into a
 * BooleanPlaceAttributeValue with valueOf; newArray only allocates a typed array.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

/** Creator for BooleanPlaceAttributeValue. */
final class zzib
    implements Parcelable.Creator<Place.BooleanPlaceAttributeValue> {
  @Override
  public Place.BooleanPlaceAttributeValue createFromParcel(Parcel source) {
    // A null string throws NullPointerException before valueOf runs.
    return Place.BooleanPlaceAttributeValue.valueOf(
        Preconditions.checkNotNull(source.readString()));
  }

  @Override
  public Place.BooleanPlaceAttributeValue[] newArray(int size) {
    return new Place.BooleanPlaceAttributeValue[size];
  }

  public zzib() {}
}
