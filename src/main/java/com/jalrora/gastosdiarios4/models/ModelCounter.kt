package com.jalrora.gastosdiarios4.models

/**
 * Modelo para representar un contador en el conteo de datos.
 */
data class ModelCounter(
    val name: String,
    val count: Int
)
