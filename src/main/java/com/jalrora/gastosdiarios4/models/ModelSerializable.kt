/*
 * Carries a movement's Content with a start time and flags for insert, transfer and editing all
 * installments, as one Serializable object. Every field has a default, so a new instance starts
 * null, 0 and false.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.classes.movements.Content
import java.io.Serializable

class ModelSerializable : Serializable {
    @JvmField
    var content: Content? = null
    @JvmField
    var startTime = 0L
    @JvmField
    var isInsert = false
    @JvmField
    var isTransfer = false
    @JvmField
    var isEditAllInstallments = false
}
