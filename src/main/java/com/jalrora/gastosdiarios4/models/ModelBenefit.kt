package com.jalrora.gastosdiarios4.models

/**
 * Class ModelBenefit
 *
 * Represents a benefit item.
 *
 * @property name Resource ID for the benefit's descriptive name.
 * @property icon Resource ID for the icon representing the benefit.
 */
class ModelBenefit (val name: Int,
                    val icon: Int)
