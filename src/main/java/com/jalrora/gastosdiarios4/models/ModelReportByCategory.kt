/*
 * Summarizes one category over a date range, with its movement count and total, and passes it
 * between Android components as a Parcelable. One constructor takes the name, icon and color
 * directly and sets pkCategory to 0. The other takes them, along with the key, from an
 * EntityCategory. The parcel constructor reads fields in the same order that writeToParcel writes
 * them.
 */
package com.jalrora.gastosdiarios4.models

import android.os.Parcel
import android.os.Parcelable
import com.jalrora.gastosdiarios4.database.entity.EntityCategory

class ModelReportByCategory : Parcelable {

    @JvmField
    val pkCategory: Int
    @JvmField
    var category: String = ""

    @JvmField
    var totalCategory: Double

    @JvmField
    var colorHex: String = ""

    @JvmField
    var iconName: String = ""

    @JvmField
    var count: Int = 0

    @JvmField
    var dateInitial: String = ""

    @JvmField
    var dateFinal: String = ""

    /**
     * This is not part of the parcel, so a copy rebuilt from one reads back the empty default.
     */
    @JvmField
    var percentage: String = ""

    constructor(parcel: Parcel) {
        pkCategory = parcel.readInt()
        count = parcel.readInt()
        totalCategory = parcel.readDouble()
        // These assertions hold because every written string comes from a non-null field.
        colorHex = parcel.readString()!!
        iconName = parcel.readString()!!
        category = parcel.readString()!!
        dateInitial = parcel.readString()!!
        dateFinal = parcel.readString()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pkCategory)
        dest.writeInt(count)
        dest.writeDouble(totalCategory)
        dest.writeString(colorHex)
        dest.writeString(iconName)
        dest.writeString(category)
        dest.writeString(dateInitial)
        dest.writeString(dateFinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(name: String, iconName: String, colorHex: String, count: Int,
                totalCategory: Double, dateInitial: String, dateFinal: String) {
        this.category = name
        this.count = count
        this.totalCategory = totalCategory
        this.colorHex = colorHex
        this.iconName = iconName
        this.dateInitial = dateInitial
        this.dateFinal = dateFinal
        // There is no category entity here, so the key is 0.
        this.pkCategory = 0
    }

    constructor(entity: EntityCategory, count: Int, totalCategory: Double, dateInitial: String,
                dateFinal: String) {
        this.category = entity.name
        this.count = count
        this.totalCategory = totalCategory
        this.colorHex = entity.color_hex
        this.iconName = entity.icon_name
        this.dateInitial = dateInitial
        this.dateFinal = dateFinal
        // pk_category is converted with toInt to fit the Int key.
        this.pkCategory = entity.pk_category.toInt()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelReportByCategory> {
            // Android calls this to rebuild an instance from a parcel.
            override fun createFromParcel(parcel: Parcel): ModelReportByCategory {
                return ModelReportByCategory(parcel)
            }

            override fun newArray(size: Int): Array<ModelReportByCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
