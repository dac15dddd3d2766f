package com.jalrora.gastosdiarios4.models

/** Class that represents a payment plan.
 *
 * @property id Plan identifier.
 *
 * @property type Plan type.*/
class ModelPlan(val id: String, val type: Int)
