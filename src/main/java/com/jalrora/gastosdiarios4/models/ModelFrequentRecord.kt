/*
 * A frequent operation joined with its account name and category display data, made Parcelable so
 * it can be passed between Android components. Each of the two entity constructors builds its
 * category fields from a different source. The Parcel constructor rebuilds the object from the
 * exact field order that writeToParcel uses. The source entity is not written to the parcel, so a
 * copy restored from a parcel has entity set to null.
 */
package com.jalrora.gastosdiarios4.models

import android.os.Parcel
import android.os.Parcelable

import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation

/***
 * Frequent Record details with its account and category data
 */
class ModelFrequentRecord : Parcelable {

    /**
     * The entity is kept only for objects built from an entity. It is not parcelled and stays null
     * after unparcelling.
     */
    var entity: EntityFrequentOperation? = null
    val pkFrequentOperation: Int
    /**
     * status is the only mutable value field, so it can change after construction.
     */
    var status: Int
    val amount: Double
    val accountName: String?
    val name: String?
    val detail: String?
    val sign: String?
    private val categoryName: String?
    val iconName: String?
    val colorHex: String?
    private val dateInitial: String?
    private val dateNext: String?
    val subcategoryName: String?
    val serverInsert: Int
    val serverUpdate: Int

    /**
     * In this constructor the category name comes from the transfer argument, and the icon and
     * color come from separate arguments.
     */
    constructor(
        entityFrequentOperation: EntityFrequentOperation,
        accountName: String?,
        transfer: String?,
        categoryIcon: String?,
        categoryColorHex: String?
    ) {
        this.pkFrequentOperation = entityFrequentOperation.pk_frequent_operation.toInt()
        this.name = entityFrequentOperation.name
        this.detail = entityFrequentOperation.detail
        this.status = entityFrequentOperation.status
        this.amount = entityFrequentOperation.amount
        this.sign = entityFrequentOperation.sign
        this.dateInitial = entityFrequentOperation.date_initial
        this.dateNext = entityFrequentOperation.date_next
        this.serverInsert = entityFrequentOperation.server_insert
        this.serverUpdate = entityFrequentOperation.server_update
        this.categoryName = transfer
        this.iconName = categoryIcon
        this.colorHex = categoryColorHex
        this.accountName = accountName
        this.entity = entityFrequentOperation
        // This constructor has no subcategory, so the name is set to an empty string rather than
        // null.
        this.subcategoryName = ""
    }

    /**
     * In this constructor the category name, icon and color all come from the category entity, and
     * the subcategory name comes from the caller.
     */
    constructor(
        entityFrequentOperation: EntityFrequentOperation,
        entityCategory: EntityCategory,
        accountName: String?,
        subcategoryName: String?

    ) {
        this.pkFrequentOperation = entityFrequentOperation.pk_frequent_operation.toInt()
        this.name = entityFrequentOperation.name
        this.detail = entityFrequentOperation.detail
        this.status = entityFrequentOperation.status
        this.amount = entityFrequentOperation.amount
        this.sign = entityFrequentOperation.sign
        this.dateInitial = entityFrequentOperation.date_initial
        this.dateNext = entityFrequentOperation.date_next
        this.categoryName = entityCategory.name
        this.iconName = entityCategory.icon_name
        this.colorHex = entityCategory.color_hex
        this.serverInsert = entityFrequentOperation.server_insert
        this.serverUpdate = entityFrequentOperation.server_update
        this.accountName = accountName
        this.entity = entityFrequentOperation
        this.subcategoryName = subcategoryName
    }

    /**
     * The fields must be read in the same order and with the same types that writeToParcel writes
     * them. If the two orders drift apart, values are silently read into the wrong fields.
     */
    constructor(parcel: Parcel) {
        pkFrequentOperation = parcel.readInt()
        status = parcel.readInt()
        amount = parcel.readDouble()
        accountName = parcel.readString()
        name = parcel.readString()
        detail = parcel.readString()
        sign = parcel.readString()
        categoryName = parcel.readString()
        iconName = parcel.readString()
        colorHex = parcel.readString()
        dateInitial = parcel.readString()
        dateNext = parcel.readString()
        subcategoryName = parcel.readString()
        serverInsert = parcel.readInt()
        serverUpdate = parcel.readInt()
    }

    /**
     * Returns 0 because the object writes no file descriptors into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is ints, then the double, then thirteen strings, then the two server ints,
     * and it must match the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pkFrequentOperation)
        dest.writeInt(status)
        dest.writeDouble(amount)
        dest.writeString(accountName)
        dest.writeString(name)
        dest.writeString(detail)
        dest.writeString(sign)
        dest.writeString(categoryName)
        dest.writeString(iconName)
        dest.writeString(colorHex)
        dest.writeString(dateInitial)
        dest.writeString(dateNext)
        dest.writeString(subcategoryName)
        dest.writeInt(serverInsert)
        dest.writeInt(serverUpdate)
    }

    /**
     * categoryName is private, so this getter is the only way to read it from outside.
     */
    fun getCategoryName(): String? = categoryName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelFrequentRecord?> =
            object : Parcelable.Creator<ModelFrequentRecord?> {
                override fun createFromParcel(`in`: Parcel): ModelFrequentRecord {
                    return ModelFrequentRecord(`in`)
                }

                // Returns an array of nulls of the requested size, which the framework then fills.
                override fun newArray(size: Int): Array<ModelFrequentRecord?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
