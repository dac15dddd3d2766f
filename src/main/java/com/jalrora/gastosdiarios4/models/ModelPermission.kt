/*
 * Describes the sharing permissions for one account. The account's name, icon, color, key and user
 * are copied from the EntityAccount at construction. The shared keys and the add, update, delete
 * and row-state flags start at zero or false for the caller to fill.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityAccount

class ModelPermission(entityAccount: EntityAccount) {
    @JvmField
    var pkSharedAccount = 0
    @JvmField
    var account: String
    @JvmField
    var fkShared //userFrom
            : Int = 0
    @JvmField
    var fkUser //user
            : Int? = null
    @JvmField
    var iconName: String
    @JvmField
    var colorHex: String
    @JvmField
    var canAdd = false
    @JvmField
    var canUpdate = false
    @JvmField
    var canDelete = false
    @JvmField
    var isEdited = false //Editado en la tabla
    @JvmField
    var isNew = false  //Nuevo en la tabla
    @JvmField
    var isRevoked = false  //Revocado - Inactivo en la tabla
    @JvmField
    var fkAccount: Int

    init {
        //From entityAccount DB
        colorHex = entityAccount.color_hex
        iconName = entityAccount.icon_name
        account = entityAccount.account_name
        // pk_account is converted with toInt to fit fkAccount.
        fkAccount = entityAccount.pk_account.toInt()
        fkUser = entityAccount.fk_user
    }
}
