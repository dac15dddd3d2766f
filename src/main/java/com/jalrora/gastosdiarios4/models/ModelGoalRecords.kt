/*
 * Copies a goal record row into flat fields, with a sign supplied by the caller.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord

/***
 * Goal Record details with the given sign.
 */
class ModelGoalRecords(entityGoalRecord: EntityGoalRecord, sign: String) {

    val pkGoalRecord: Int
    val sign: String
    val balance: Double
    val dateTime: String
    val serverInsert: Int
    val serverUpdate: Int

    // Initialize variables
    init {
        this.pkGoalRecord = entityGoalRecord.pk_goal_record.toInt()
        // The sign comes from the caller and is not read from the record, so the same record can
        // be shown as a deposit or as a withdrawal.
        this.sign = sign
        this.balance = entityGoalRecord.amount
        this.dateTime = entityGoalRecord.date
        this.serverInsert = entityGoalRecord.server_insert
        this.serverUpdate = entityGoalRecord.server_update
    }

}
