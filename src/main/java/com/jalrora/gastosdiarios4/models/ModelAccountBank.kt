/*
 * Holds one bank account's name, type and balance as read-only fields exposed to Java through
 * JvmField; pk stays private.
 */
package com.jalrora.gastosdiarios4.models

import kotlin.jvm.JvmField

class ModelAccountBank {
    private val pk: Int
    @JvmField
    val account: String
    @JvmField
    val type: String
    @JvmField
    val balance: Double

    constructor(pk: Int, account: String, type: String, balance: Double) {
        this.pk = pk
        this.account = account
        this.type = type
        this.balance = balance
    }

}
