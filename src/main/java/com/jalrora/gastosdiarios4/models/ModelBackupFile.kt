package com.jalrora.gastosdiarios4.models

/**
 * Modelo para representar un archivo de backup local.
 */
data class ModelBackupFile(
    val name: String,
    val path: String,
    val dateCreation: String
)
