package com.jalrora.gastosdiarios4.models

/**
 * Modelo para representar un backup en el servidor.
 */
data class ModelBackupServer(
    val pkBackup: Int,
    val dateCreation: String,
    val automatic: Boolean,  // true = auto, false = manual
    val listCounters: List<ModelCounter>
)
