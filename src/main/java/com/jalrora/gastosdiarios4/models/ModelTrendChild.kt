/*
 * Holds one category's line in a trend view: icon, color, name, sign and balance. It also records
 * whether the category counts as shared, and it is passed as a Parcelable. isShared is not written
 * to the parcel, so a child rebuilt from a parcel always has isShared false, whatever it was
 * before.
 */
package com.jalrora.gastosdiarios4.models

import android.os.Parcel
import android.os.Parcelable
import com.jalrora.gastosdiarios4.database.entity.EntityCategory

class ModelTrendChild : Parcelable {

    @JvmField
    var iconName: String = ""
    @JvmField
    var colorHex: String = ""
    @JvmField
    var categoryName: String = ""
    @JvmField
    var sign: String = ""
    @JvmField
    var balance = 0.0
    var isShared = false

    constructor(entityCategory: EntityCategory,
                fkSubscription: Int, balance: Double) {
        iconName = entityCategory.icon_name
        colorHex = entityCategory.color_hex
        categoryName = entityCategory.name
        sign = entityCategory.sign
        this.balance = balance
        val subscription = entityCategory.fk_subscription
        // A category is shared when it has no fk_subscription or when its fk_subscription differs
        // from the given one. For example, with category subscription 5, an fkSubscription of 5
        // gives false and an fkSubscription of 7 gives true.
        isShared = subscription == null || fkSubscription != subscription
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconName)
        dest.writeString(colorHex)
        dest.writeString(categoryName)
        dest.writeString(sign)
        dest.writeDouble(balance)
    }

    /**
     * Reads the four strings and then the balance, in writeToParcel's order. The !! throws if a
     * string comes back null.
     */
    constructor(parcel: Parcel) {
        iconName = parcel.readString()!!
        colorHex = parcel.readString()!!
        categoryName = parcel.readString()!!
        sign = parcel.readString()!!
        balance = parcel.readDouble()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelTrendChild> = object : Parcelable.Creator<ModelTrendChild> {
            override fun createFromParcel(parcel: Parcel): ModelTrendChild {
                return ModelTrendChild(parcel)
            }

            override fun newArray(size: Int): Array<ModelTrendChild?> {
                return arrayOfNulls(size)
            }
        }
    }
}
