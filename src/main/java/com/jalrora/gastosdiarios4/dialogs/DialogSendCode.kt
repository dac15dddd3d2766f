/*
 * Shows a fixed email address and, on Continue, asks the server to send a code to it. A loading
 * dialog covers the request. The callback closes that loading dialog, then either notifies the
 * caller and dismisses, or shows the server's message and leaves this dialog open so the user can
 * retry. The "have code" link skips the request and notifies the caller without dismissing, which
 * leaves closing to the caller. The dialog is non-cancelable, so Close, a successful send or the
 * caller are the only ways out.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.view.isVisible

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.server.others.RequestEmail
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash

class DialogSendCode : BaseDialogFragment(R.layout.dialog_send_code) {

    companion object {
        private const val TAG = "DIALOG_SEND_CODE"

        @JvmStatic
        fun newInstance(email: String, onCodeSent: OnCodeSent): DialogSendCode {
            return DialogSendCode().apply {
                this.email = email
                this.onCodeSent = onCodeSent
                this.isCancelable = false
            }
        }
    }

    interface OnCodeSent {
        fun onSent()
    }

    private lateinit var email: String
    private lateinit var onCodeSent: OnCodeSent

    private fun requestSendCode() {
        Log.i(TAG, "requestSendCode()")
        val dialogLoading = DialogLoading.newInstance(false, 1)
        // The loading dialog goes on the parent's manager, so it is independent of this dialog's
        // own lifecycle.
        dialogLoading.show(parentFragmentManager, "")
        val requestEmail = RequestEmail(baseContext)
        // The isAdded check skips dismissing a loading dialog that is already gone by the time the
        // response arrives.
        requestEmail.sendCode(email, searchEmail = true, recover = true,
            listener = { success, message ->
                if (dialogLoading.isAdded)
                    dialogLoading.dismiss()

                if (success) {
                    onCodeSent.onSent()
                    dismiss()

                } else
                    showDialogFlash(message)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated copy has no email, so it closes at once.
        if (!::email.isInitialized) {
            dismiss()
            return
        }
        val textEmail = view.findViewById<TextView>(R.id.textEmail)
        val textHaveCode = view.findViewById<TextView>(R.id.textHaveCode)
        val buttonContinue = view.findViewById<Button>(R.id.buttonContinue)
        val buttonClose = view.findViewById<Button>(R.id.buttonClose)
        val editEmail = view.findViewById<View>(R.id.editEmail)

        // INVISIBLE keeps the field's space in the layout, and the read-only text takes its place.
        editEmail.visibility = View.INVISIBLE
        textEmail.text = email
        textEmail.isVisible = true

        buttonContinue.setOnClickListener {
            requestSendCode()
        }

        textHaveCode.setOnClickListener {
            onCodeSent.onSent()
        }

        buttonClose.setOnClickListener {
            dismiss()
        }
    }
}
