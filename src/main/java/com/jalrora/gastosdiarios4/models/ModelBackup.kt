/*
 * Holds three resource ids for a backup option, with getter names fixed for Java callers.
 */
package com.jalrora.gastosdiarios4.models

class ModelBackup (@get:JvmName("getIconResource") val iconResource: Int,
                   @get:JvmName("getNameResource") val nameResource: Int,
                   @get:JvmName("getColorResource") val colorResource: Int)
