/*
 * Groups ModelTrendChild rows under a label, with a summed balance and an expanded flag that
 * starts true. It is passed as a Parcelable that nests its children through writeTypedList and
 * rebuilds them with ModelTrendChild.CREATOR. The parcel order is label, balance, the flag byte,
 * then the list, and the reading constructor must follow that order.
 */
package com.jalrora.gastosdiarios4.models

import android.os.Parcel
import android.os.Parcelable

class ModelTrendHeader : Parcelable {

    @JvmField
    val listTrendChild: List<ModelTrendChild>
    @JvmField
    val label: String
    @JvmField
    var balance: Double
    var isExpand: Boolean

    constructor(label: String, listTrendChild: List<ModelTrendChild>) {
        this.label = label
        isExpand = true
        // Balance is summed once, at construction. For example, children of 10.5 and -3.0 give
        // 7.5, and an empty list gives 0.0. Nothing recomputes it if balance is reassigned later.
        var total = 0.0
        for (child in listTrendChild) {
            total += child.balance
        }
        balance = total
        this.listTrendChild = listTrendChild
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeDouble(balance)
        // The flag is stored as a byte of 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(if (isExpand) 1.toByte() else 0.toByte())
        dest.writeTypedList(listTrendChild)
    }

    constructor(parcel: Parcel) {
        label = parcel.readString()!!
        balance = parcel.readDouble()
        isExpand = parcel.readByte() != 0.toByte()
        listTrendChild = parcel.createTypedArrayList(ModelTrendChild.CREATOR)!!
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelTrendHeader> = object : Parcelable.Creator<ModelTrendHeader> {
            override fun createFromParcel(parcel: Parcel): ModelTrendHeader {
                return ModelTrendHeader(parcel)
            }

            override fun newArray(size: Int): Array<ModelTrendHeader?> {
                return arrayOfNulls(size)
            }
        }
    }
}
