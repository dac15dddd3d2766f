/*
 * Holds one row of a report grouped by subcategory or by category: display name, icon, color,
 * movement count, total and a percentage string. It is built from either a category or a
 * subcategory entity and is passed between Android components as a Parcelable. The Parcel
 * constructor reads the six fields in the same order that writeToParcel writes them. Percentage is
 * not written, so it comes back empty after a round trip.
 */
package com.jalrora.gastosdiarios4.models

import android.os.Parcel
import android.os.Parcelable
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory

class ModelReportBySubcategory : Parcelable {

    @JvmField
    val pkSubcategory: Int
    @JvmField
    val count: Int
    @JvmField
    val totalSubcategory: Double
    @JvmField
    var colorHex: String = ""
    @JvmField
    var iconName: String = ""
    @JvmField
    var subcategory: String = ""
    @JvmField
    var percentage = ""

    // Constructor for Category
    constructor(entity: EntityCategory, totalSubcategory: Double, count: Int, name: String) {
        this.subcategory = name
        this.count = count
        this.totalSubcategory = totalSubcategory
        colorHex = entity.color_hex
        iconName = entity.icon_name
        pkSubcategory = 0
    }

    // Constructor for Subcategory
    constructor(entity: EntitySubCategory, totalSubcategory: Double, count: Int, colorHex: String) {
        pkSubcategory = entity.pk_subcategory.toInt()
        subcategory = entity.name
        this.count = count
        this.totalSubcategory = totalSubcategory
        this.colorHex = colorHex
        iconName = entity.icon_name
    }

    // Parcelable implementation
    constructor(source: Parcel) {
        pkSubcategory = source.readInt()
        count = source.readInt()
        totalSubcategory = source.readDouble()
        // The !! throws a NullPointerException if a null string is read where a text field is
        // expected.
        colorHex = source.readString()!!
        iconName = source.readString()!!
        subcategory = source.readString()!!
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pkSubcategory)
        dest.writeInt(count)
        dest.writeDouble(totalSubcategory)
        dest.writeString(colorHex)
        dest.writeString(iconName)
        dest.writeString(subcategory)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelReportBySubcategory> = object : Parcelable.Creator<ModelReportBySubcategory> {
            override fun createFromParcel(source: Parcel): ModelReportBySubcategory {
                return ModelReportBySubcategory(source)
            }

            override fun newArray(size: Int): Array<ModelReportBySubcategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
