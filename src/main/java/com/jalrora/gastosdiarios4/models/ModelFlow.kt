package com.jalrora.gastosdiarios4.models

/** General financial data circulation model
 * @param index Current index position.
 * @param date Date label.
 * @param income Total income.
 * @param expense Total expenditures.*/
class ModelFlow(val index: Int, val date: String, var income: Float, var expense: Float)
