/*
 * Pairs a bank key and name with an icon resource id.
 */
package com.jalrora.gastosdiarios4.models

import kotlin.jvm.JvmField

class ModelBank (val pk_bank:Int,
                 val bank:String,
                 @JvmField val iconResource: Int)
