/*
 * Carries one movement row, with its joined account, category and subcategory names and display
 * fields, and passes it between Android components as a Parcelable. The init block, though placed
 * last, runs before every constructor body. So each constructor starts from zeroed numbers, null
 * keys and an empty detail before it sets its own fields. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them, and Android calls CREATOR to rebuild an
 * instance.
 */
package com.jalrora.gastosdiarios4.models

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.jalrora.gastosdiarios4.database.entity.EntityPicture

class ModelMovement : Parcelable {
    @JvmField
    var accountName: String? = ""
    var accountNameTarget: String? = ""
    @JvmField
    var categoryName: String? = ""
    @JvmField
    var subcategoryName: String? = ""
    @JvmField
    var date: String? = ""
    @JvmField
    var dateIndex: String? = ""
    @JvmField
    var dateTime: String? = ""
    /**
     * Although this is lateinit, init always gives it empty text before any constructor body runs.
     */
    lateinit var detail: String
    @JvmField
    var time: String? = ""
    @JvmField
    var sign: String = ""
    @JvmField
    var iconName: String? = ""
    @JvmField
    var colorHex: String? = ""
    @JvmField
    var isoCode: String? = ""
    @JvmField
    var symbol: String? = ""

    /**
     * This is not written to the parcel, so a rebuilt copy holds the empty list from this
     * initializer.
     */
    @JvmField
    var listPictures: List<EntityPicture>? = ArrayList()

    // COLUMNS
    @JvmField
    var pkMovement // PK
            : Int
    @JvmField
    var fkAccount: Int?
    @JvmField
    var fkCategory: Int?
    var fkAccountTarget: Int?
    @JvmField
    var fkSubcategory: Int?
    @JvmField
    var transfer: Int
    @JvmField
    var status: Int
    @JvmField
    var amount: Double
    @JvmField
    var transferCode: String?
    @JvmField
    var beneficiary: String?
    @JvmField
    var latitude: Double
    @JvmField
    var longitude: Double
    @JvmField
    var placeName: String?
    @JvmField
    var serverInsert: Int
    @JvmField
    var serverUpdate: Int
    @JvmField
    var counter: Int

    @JvmField
    var isHeader = false
    @JvmField
    var isAd: Boolean
    @JvmField
    var isShared: Boolean

    constructor(parcel: Parcel) {
        pkMovement = parcel.readInt()
        // The nullable keys come back as written, null included.
        fkAccount = parcel.readValue(Int::class.java.classLoader) as Int?
        fkCategory = parcel.readValue(Int::class.java.classLoader) as Int?
        fkAccountTarget = parcel.readValue(Int::class.java.classLoader) as Int?
        fkSubcategory = parcel.readValue(Int::class.java.classLoader) as Int?
        transfer = parcel.readInt()
        status = parcel.readInt()
        counter = parcel.readInt()
        amount = parcel.readDouble()
        accountName = parcel.readString()
        accountNameTarget = parcel.readString()
        categoryName = parcel.readString()
        subcategoryName = parcel.readString()
        // detail and sign are written from non-null fields, so these assertions hold for parcels
        // made by writeToParcel.
        detail = parcel.readString()!!
        time = parcel.readString()
        sign = parcel.readString()!!
        transferCode = parcel.readString()
        iconName = parcel.readString()
        colorHex = parcel.readString()
        date = parcel.readString()
        dateIndex = parcel.readString()
        beneficiary = parcel.readString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        placeName = parcel.readString()
        serverInsert = parcel.readInt()
        serverUpdate = parcel.readInt()
        // readBoolean exists only from API 29 (Q). On older levels both sides skip isShared, and
        // it keeps false from init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            isShared = parcel.readBoolean()
    }

    /**
     * Writes fields in the exact order the parcel constructor reads them. dateTime, isoCode,
     * symbol, listPictures, isHeader and isAd are left out and come back with their defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pkMovement)
        // The four keys may be null. init leaves them null, and writeValue keeps null as null.
        dest.writeValue(fkAccount)
        dest.writeValue(fkCategory)
        dest.writeValue(fkAccountTarget)
        dest.writeValue(fkSubcategory)
        dest.writeInt(transfer)
        dest.writeInt(status)
        dest.writeInt(counter)
        dest.writeDouble(amount)
        dest.writeString(accountName)
        dest.writeString(accountNameTarget)
        dest.writeString(categoryName)
        dest.writeString(subcategoryName)
        dest.writeString(detail)
        dest.writeString(time)
        dest.writeString(sign)
        dest.writeString(transferCode)
        dest.writeString(iconName)
        dest.writeString(colorHex)
        dest.writeString(date)
        dest.writeString(dateIndex)
        dest.writeString(beneficiary)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(placeName)
        dest.writeInt(serverInsert)
        dest.writeInt(serverUpdate)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            dest.writeBoolean(isShared)
    }

    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    //CONSTRUCTOR - HEADER DATE
    constructor(date: String?, dateIndex: String) {
        this.date = date
        this.dateIndex = dateIndex
        // This marks the row as a date header. Every movement field keeps its init default, such
        // as amount 0.0 and null keys.
        isHeader = true
    }

    //CONSTRUCTOR - EMPTY
    constructor() {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelMovement> = object : Parcelable.Creator<ModelMovement> {
            // Android calls this when unmarshalling; it hands the parcel to the parcel
            // constructor.
            override fun createFromParcel(parcel: Parcel): ModelMovement {
                return ModelMovement(parcel)
            }

            override fun newArray(size: Int): Array<ModelMovement?> {
                // Returns an array of nulls of the requested size for Android to fill.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Runs before each constructor body because the class has no primary constructor. The key,
     * amount, location, server and flag fields get their only starting values here.
     */
    init {
        detail = ""
        pkMovement = 0
        fkAccount = null
        fkCategory = null
        fkAccountTarget = null
        fkSubcategory = null
        transfer = 0
        status = 0
        amount = 0.0
        transferCode = null
        beneficiary = null
        latitude = 0.0
        longitude = 0.0
        placeName = null
        serverInsert = 0
        serverUpdate = 0
        counter = 0
        isAd = false
        isShared = false
    }
}
