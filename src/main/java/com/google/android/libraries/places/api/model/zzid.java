/*
 * Parcelable creator for Place.Field that reads one string and resolves it by name with valueOf.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

/** Creator for Field. */
final class zzid implements Parcelable.Creator<Place.Field> {
  @Override
  public Place.Field createFromParcel(Parcel source) {
    // A null string throws NullPointerException from checkNotNull.
    return Place.Field.valueOf(Preconditions.checkNotNull(source.readString()));
  }

  @Override
  public Place.Field[] newArray(int size) {
    return new Place.Field[size];
  }

  public zzid() {}
}
