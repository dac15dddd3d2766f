/*
 * Holds the serializable, mutable state of one movement: amounts, account, category and
 * subscription keys, text fields, location, pictures and credit values. Most fields are public
 * through JvmField so Java code can access them directly. isTransfer and isCopy are ordinary
 * Kotlin properties. resetValues runs in the initializer and can be called again to clear the
 * form. It leaves sign, date, time, fkAccount, fkSubscription, serverUpdate, serverDate,
 * credit_card, credit_group and currentScreen untouched, so these keep their values across a
 * reset.
 */
package com.jalrora.gastosdiarios4.classes.movements

import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import java.io.Serializable

class Content : Serializable {
    // Amounts
    @JvmField var amount: Double = 0.0
    @JvmField var amountSource: Double = 0.0
    @JvmField var amountTarget: Double = 0.0

    // Movement serverUpdate
    @JvmField var serverUpdate: Int = 0

    // Transfer or copy
    var isTransfer: Boolean = false
    var isCopy: Boolean = false

    // Accounts
    @JvmField var fkAccount: Int = 0
    @JvmField var fkAccountSource: Int = 0
    @JvmField var fkAccountTarget: Int = 0

    // Categories
    @JvmField var fkCategory: Int = 0
    @JvmField var fkSubcategory: Int = 0

    // Subscription
    @JvmField var fkSubscription: Int = 0

    // pkMovement
    @JvmField var pkMovement: Int = 0

    // Fields
    @JvmField var sign: String = "-"
    @JvmField var date: String = ""
    @JvmField var time: String = ""
    @JvmField var detail: String = ""
    @JvmField var beneficiary: String = ""
    @JvmField var placeName: String = ""
    @JvmField var transferCode: String = ""

    // Server date
    @JvmField var serverDate: String = ""

    // Location
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0

    // Pictures
    @JvmField var pictures: MutableList<EntityPicture> = ArrayList()

    // Credit Card
    @JvmField var credit_card: Int = 0
    /**
     * status, creditInstallments and credit_msi start at 1, and resetValues sets them back to 1.
     */
    @JvmField var status: Int = 1
    @JvmField var creditInstallments: Int = 1
    @JvmField var credit_msi: Int = 1
    @JvmField var credit_group: String = ""

    // Current screen
    @JvmField var currentScreen: Int = 0

    // Initializer
    init {
        resetValues()
    }

    // Reset values
    fun resetValues() {
        amount = 0.0
        amountSource = 0.0
        amountTarget = 0.0

        fkCategory = 0
        pkMovement = 0
        fkSubcategory = 0
        fkAccountSource = 0
        fkAccountTarget = 0

        status = 1
        detail = ""
        beneficiary = ""
        placeName = ""
        transferCode = ""

        longitude = 0.0
        latitude = 0.0

        isTransfer = false
        isCopy = false

        // A new list is assigned rather than the old one cleared, so any list taken from pictures
        // earlier stays unchanged.
        pictures = ArrayList()
        creditInstallments = 1
        credit_msi = 1
    }
}
