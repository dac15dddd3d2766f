/*
 * Holds one table's name with its confirmed and pending record counts.
 */
package com.jalrora.gastosdiarios4.models

class ModelDatabase (val table: String, val countConfirmed: Int, val countPending: Int)
