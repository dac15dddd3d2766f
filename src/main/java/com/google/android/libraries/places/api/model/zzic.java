/*
 * Rebuilds a BusinessStatus from the parcel's next string by looking up the constant with that
 * name, and allocates typed arrays for Parcelable.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;

/** Creator for BusinessStatus. */
final class zzic implements Parcelable.Creator<Place.BusinessStatus> {
  @Override
  public Place.BusinessStatus createFromParcel(Parcel source) {
    // The string must be the exact constant name; a null string fails checkNotNull.
    return Place.BusinessStatus.valueOf(Preconditions.checkNotNull(source.readString()));
  }

  @Override
  public Place.BusinessStatus[] newArray(int size) {
    return new Place.BusinessStatus[size];
  }

  public zzic() {}
}
