/*
 * Declares one callback that reports a success flag with a message.
 */
package com.jalrora.gastosdiarios4

interface OnConnectedListener {
    fun onResult(success: Boolean, message: String)
}
