/*
 * Holds the income, expense and balance totals of a named date range, along with the movements
 * they cover. It passes the totals between Android components as a Parcelable. The balance is
 * taken as given, not computed from income and expense.
 */
package com.jalrora.gastosdiarios4.models

import android.os.Parcel
import android.os.Parcelable
import com.jalrora.gastosdiarios4.database.entity.EntityMovement

class ModelReportByDate : Parcelable {
    var balance: Double
    var income: Double
    var expense: Double

    /**
     * This is not written to the parcel, so an instance rebuilt from one has null movements.
     */
    var movements: List<EntityMovement>? = null

    @JvmField
    val name: String
    @JvmField
    val dateInitial: String
    @JvmField
    val dateFinal: String

    /*CONSTRUCTOR - PARCELLABLE*/
    constructor(parcel: Parcel) {
        // Reads the three totals and then the three strings, in the same order that writeToParcel
        // writes them.
        income = parcel.readDouble()
        expense = parcel.readDouble()
        balance = parcel.readDouble()

        // These assertions hold because the written strings come from non-null fields.
        name = parcel.readString()!!
        dateInitial = parcel.readString()!!
        dateFinal = parcel.readString()!!
    }

    /*WRITE TO PARCEL*/
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(income)
        dest.writeDouble(expense)
        dest.writeDouble(balance)

        dest.writeString(name)
        dest.writeString(dateInitial)
        dest.writeString(dateFinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    /*CONSTRUCTOR*/
    constructor(dateInitial: String, dateFinal: String, name: String,
        income: Double, expense: Double, balance: Double, movements: List<EntityMovement>) {
        this.name = name
        this.income = income
        this.expense = expense
        this.balance = balance

        this.dateInitial = dateInitial
        this.dateFinal = dateFinal

        this.movements = movements
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelReportByDate> = object : Parcelable.Creator<ModelReportByDate> {
            override fun createFromParcel(parcel: Parcel): ModelReportByDate {
                return ModelReportByDate(parcel)
            }

            override fun newArray(size: Int): Array<ModelReportByDate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
