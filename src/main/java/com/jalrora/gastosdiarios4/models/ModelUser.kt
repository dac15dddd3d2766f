/*
 * Builds a user entry for sharing from an EntityUser, plus the sharing keys and a counter. The
 * bitmap starts null and is filled in afterwards.
 */
package com.jalrora.gastosdiarios4.models

import android.graphics.Bitmap
import com.jalrora.gastosdiarios4.database.entity.EntityUser

class ModelUser(entity: EntityUser, pkShared: Int, fkUserShared: Int,
                fkUserReceiver: Int, counter: Int) {

    @JvmField
    val pkUser: Int
    @JvmField
    val name: String
    @JvmField
    val email: String
    @JvmField
    var bitmap: Bitmap? = null
    @JvmField
    val pkShared: Int
    @JvmField
    val fkUserShared: Int
    @JvmField
    val fkUserReceiver: Int

    @Suppress("unused")
    @JvmField
    val counter: Int

    init {
        // pk_user, name and email must be non-null on the entity, because !! throws a
        // NullPointerException otherwise. toInt() narrows pk_user to an Int.
        this.pkUser = entity.pk_user!!.toInt()
        this.name = entity.name!!
        this.email = entity.email!!
        this.pkShared = pkShared
        this.fkUserShared = fkUserShared
        this.fkUserReceiver = fkUserReceiver
        this.counter = counter
    }
}
