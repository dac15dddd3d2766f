/*
 * Pairs a debt row with its computed total, payments, balance and status.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityDebt

class ModelDebts(val entityDebt: EntityDebt, val totalDebt: Double, val payments: Double, val balance: Double, val status: Int)
