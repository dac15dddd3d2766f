/*
 * Holds a mutable balance together with its sign, rate and currency key.
 */
package com.jalrora.gastosdiarios4.models

class ModelBalance(var balance: Double, val sign: String, val rate: Double,
                   val fkCurrency: Int)
