/*
 * Holds one photo page's URIs and contributor name, and writes them to an Android Parcel, with a
 * companion CREATOR to rebuild it.
 */
package com.google.android.libraries.places.widget.internal.placedetails.photoviewer

import android.os.Parcel
import android.os.Parcelable

internal data class PhotoPageData(
  val photoUri: String,
  val photoThumbnailUri: String?,
  val reportPhotoUri: String?,
  val userDisplayName: String?,
  val userImageUri: String?,
  val userProfileUri: String?,
  val googleMapsUri: String?
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Parcel entries carry no names, so a reader must take these seven strings back in exactly
    // this order.
    parcel.writeString(photoUri)
    parcel.writeString(photoThumbnailUri)
    parcel.writeString(reportPhotoUri)
    parcel.writeString(userDisplayName)
    parcel.writeString(userImageUri)
    parcel.writeString(userProfileUri)
    parcel.writeString(googleMapsUri)
  }

  override fun describeContents(): Int {
    // Zero, because none of the contents are file descriptors.
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotoPageData> = PhotoPageDataCreator()
  }
}
