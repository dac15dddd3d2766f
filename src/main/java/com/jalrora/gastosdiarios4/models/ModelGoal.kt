/*
 * Copies a goal row into flat fields and adds the caller's saving and balance figures, which are
 * not derived from the row. Of the copied fields, only colorHex and status are mutable after
 * construction.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityGoal

/***
 * Goal details with its saving and balance.
 */
class ModelGoal(entityGoal: EntityGoal, val saving: Double, val balance: Double) {

    val pkGoal: Int
    val name: String
    val goal: Double
    val date: String
    val iconName: String          // Icon name
    var colorHex: String              // Hex color
    var status: Int
    val serverInsert: Int
    val serverUpdate: Int

    // Initialize variables
    init {

        this.pkGoal = entityGoal.pk_goal.toInt()
        this.name = entityGoal.name
        // The target amount comes from the entity's amount column.
        this.goal = entityGoal.amount
        this.date = entityGoal.date_desired
        this.iconName = entityGoal.icon_name
        this.colorHex = entityGoal.color_hex
        this.status = entityGoal.status
        this.serverInsert = entityGoal.server_insert
        this.serverUpdate = entityGoal.server_update
    }
}
