/*
 * Pairs a currency key with a balance that callers can update.
 */
package com.jalrora.gastosdiarios4.models

class ModelBalanceAccounts(val fkCurrency: Int, var balance: Double)
