package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord

class ModelDebtRecord {

    val pkDebtRecord: Int
    val fkDebt: Int
    val fkAccount: Int
    val balance: Double
    val dateTime: String
    val description: String
    val sign: String
    var serverInsert = 0
    var serverUpdate = 0

    /***
     * Creates DebtRecord object with the Debt details.
     * Sign is the opposite of the debt's sign
     * Balance is the same as Amount
     */
    constructor(entity: EntityDebt) {
        // No record entity exists yet, so the key is 0, and serverInsert and serverUpdate keep
        // their 0 defaults.
        pkDebtRecord = 0
        fkDebt = entity.pk_debt.toInt()
        fkAccount = entity.fk_account.toInt()
        balance = entity.amount
        dateTime = entity.date_loan
        description = entity.detail
        // Only a "+" debt gives a "-" record; any other sign, including empty, gives "+".
        sign = if (entity.sign == "+") "-" else "+"
    }

    /***
     * Creates DebtRecord object with DebtRecord entity
     */
    constructor(entity: EntityDebtRecord) {
        pkDebtRecord = entity.pk_debt_record.toInt()
        dateTime = entity.date
        description = entity.detail
        balance = entity.amount
        sign = entity.sign
        fkDebt = entity.fk_debt.toInt()
        fkAccount = entity.fk_account.toInt()
        serverInsert = entity.server_insert
        serverUpdate = entity.server_update
    }

}
