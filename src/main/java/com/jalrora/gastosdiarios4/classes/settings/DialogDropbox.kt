/*
 * Lets the user switch Dropbox backup off or on, stored as 0 or 1 under "dropbox_active" in shared
 * preferences. Switching on with no stored "dropbox_credential" launches ActivityDropboxAuth.
 * Switching off asks for confirmation first and, if confirmed, clears the credential. The
 * "dropbox_after_saving" flag is cleared when the view is created and checked in onResume, so the
 * dialog closes itself on resuming once that flag has been set to true.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.utils.dropbox.ActivityDropboxAuth
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.views.SegmentedGroup

class DialogDropbox : BaseDialogFragment(R.layout.dialog_dropbox) {

    companion object {
        private const val TAG = "DIALOG_DROPBOX"

        @JvmStatic
        fun newInstance() = DialogDropbox()
    }

    // 0 = Off
    // 1 = On
    private var active: Int = 0
    // General purposes
    private lateinit var preferences: SharedPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before onResume, so clearing "dropbox_after_saving" here stops a flag left
        // over from earlier from closing the dialog on its first resume.
        preferences = getPreferences(baseContext)
        // Load values
        active = preferences.getInt("dropbox_active", 0)
        // Reset
        preferences.edit().putBoolean("dropbox_after_saving", false).apply()

        // Segmented buttons
        val segmentedGroup: SegmentedGroup = view.findViewById(R.id.segmentedGroup)
        segmentedGroup.setBackgroundResource(R.drawable.segmented_background)
        segmentedGroup.addButton(R.id.buttonOption1, R.string.security_disabled, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonOption2, R.string.security_active, R.color.palette_purple)
        // Works because the two buttons were added in Off, On order, matching the 0/1 values kept
        // in active.
        segmentedGroup.setPosition(active)

        // Events - SWITCH
        segmentedGroup.setChangePositionListener { position -> active = position }
        // Events - Button
        view.findViewById<Button>(R.id.buttonSave).setOnClickListener { onSaveClicked() }
        view.findViewById<Button>(R.id.buttonClose).setOnClickListener { dismiss() }
    }

    private fun onSaveClicked() {
        // Enabling saves straight away. Disabling goes through the confirmation, where answering
        // No still closes the dialog but leaves the stored setting untouched.
        if (active == 1) {
            // Just save
            this.save()
            // Close
            dismiss()
        } else {
            // Show a warning
            this.showDialogConfirm { mustDismiss ->
                if (mustDismiss) {
                    this.save()
                }
                this.dismiss()
            }
        }
    }

    private fun save() {
        Log.i(TAG, "save()")
        // Save
        preferences.edit().putInt("dropbox_active", active).apply()

        // For example, active 0 stores 0 and puts a null credential, which removes the key. Active
        // 1 with a stored credential just closes, and active 1 without one opens the
        // authentication screen.
        if (active == 0) {
            // Remove the credential
            preferences.edit().putString("dropbox_credential", null).apply()
            // Close
            dismiss()
        } else {
            val credentialValue = preferences.getString("dropbox_credential", null)
            // Requires baseContext to be an Activity, since it is cast to one to start
            // ActivityDropboxAuth.
            if (credentialValue == null) {
                // Open the Dropbox authentication page.
                (baseContext as Activity).startActivity(
                    Intent(baseContext as Activity, ActivityDropboxAuth::class.java)
                )
            } else {
                // Close
                dismiss()
            }
        }
    }

    /**
     * The message joins two strings separated by a blank line. Each button reports its choice to
     * the listener first and then closes this confirmation dialog.
     */
    private fun showDialogConfirm(listener: (Boolean) -> Unit) {
        // Initialize dialog
        val customDialog = CustomDialog(baseContext)
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)

        // Set texts
        val textMessage = dialog.findViewById<TextView>(R.id.textBody)
        textMessage.text = baseContext.getString(R.string.message_dropbox_06) + "\n\n" +
                baseContext.getString(R.string.message_dropbox_07)
        // Buttons
        val btn1 = dialog.findViewById<Button>(R.id.buttonYes)
        btn1.setOnClickListener {
            // Yes
            listener(true)
            // Dismiss
            dialog.dismiss()
        }
        val btn2 = dialog.findViewById<Button>(R.id.buttonNo)
        btn2.setOnClickListener {
            // No
            listener(false)
            // Dismiss
            dialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before dismissing, so the close happens once per time it is set.
        if (preferences.getBoolean("dropbox_after_saving", false)) {
            // Reset
            val editor = preferences.edit()
            editor.putBoolean("dropbox_after_saving", false)
            editor.apply()
            // Close th dialog
            this.dismiss()
        }
    }
}
