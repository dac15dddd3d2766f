/*
 * Shows a short message that closes itself two seconds after its view is created. The text comes
 * from either a string resource ID or a plain string, depending on which newInstance overload
 * built the dialog.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.jalrora.gastosdiarios4.R

class DialogFlash : BaseDialogFragment(R.layout.dialog_flash) {
    private var massageRes = 0
    private var message = ""

    companion object {
        @JvmStatic
        fun newInstance(message: String): DialogFlash {
            return DialogFlash().apply {
                this.message = message
            }
        }

        @JvmStatic
        fun newInstance(messageRes: Int): DialogFlash {
            return DialogFlash().apply {
                this.massageRes = messageRes
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val textMessage = view.findViewById<TextView>(R.id.textMessage)

        // A resource ID above zero takes priority; the default of 0 falls back to the plain
        // string, so the string overload never looks up resources.
        if (massageRes > 0) {
            textMessage.text = baseContext.getString(massageRes)
        } else {
            textMessage.text = message
        }

        // Set Auto-dismiss
        view.postDelayed({
            // Only dismiss if the dialog is still added and not detached or being removed.
            if (isAdded && !isDetached && !isRemoving) {
                // Allowing state loss lets the delayed close run without throwing even after the
                // host has saved its state.
                dismissAllowingStateLoss()
            }
        }, 2000)
    }
}
