/*
 * Confirms a password change by checking a typed numeric code against the one stored in
 * preferences, then saving the new password. onCreate reads the email and the caller name from the
 * intent extras. The continue button runs changePassword, which checks the code, then the two
 * password fields, then calls requestPasswordUpdate. That step either stores the password locally
 * or sends it to the server through ServiceUsers, clearing the stored recovery data on success.
 * Both paths end in a saved dialog whose callback closes the activity.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogSaved
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.services.ServiceUsers
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.stringToInt

class ActivityConfirmCode : AppCompatActivity() {
    private lateinit var editCode: EditText
    private lateinit var editPassword: EditText
    private lateinit var editConfirmPassword: EditText
    /**
     * Stays empty when the extra is missing, which later makes requestPasswordUpdate show the
     * empty-email error.
     */
    private var email: String = ""
    private var dialogLoading: DialogLoading? = null
    private lateinit var customDialog: CustomDialog
    /**
     * Only the exact value "ActivityPassword" selects the local-only path; any other value,
     * including empty, sends the update to the server.
     */
    private var calledFrom: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_code)

        // ROOT LAYOUT
        EdgeToEdgeInsets.applyTopContent(findViewById<View>(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity() }

        customDialog = CustomDialog(this)

        // ** HOOKS **
        editCode = findViewById(R.id.editCode)
        editPassword = findViewById(R.id.editPassword)
        editConfirmPassword = findViewById(R.id.editConfirmPassword)

        // Must run before the email is shown, because it fills email from the intent extras.
        getData()
        findViewById<TextView>(R.id.textEmail).text = email

        // ** CLICK EVENTS **
        findViewById<View>(R.id.imageReturn).setOnClickListener { closeActivity() }
        findViewById<View>(R.id.buttonContinue).setOnClickListener { changePassword() }
    }

    private fun getData() {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            email = bundle.getString("email") ?: ""
            calledFrom = bundle.getString("called_from") ?: ""
            Log.i(TAG, "calledFrom: $calledFrom")
        }
    }

    private fun changePassword() {
        Log.i(TAG, "changePassword()")

        // Check code
        val correctCode = validateCode()

        if (correctCode) {
            // get fields
            val password = editPassword.text.toString().trim()
            // Only the first field is trimmed, so "abc " entered in both fields becomes "abc"
            // against "abc " and gives the not-equal error.
            val password2 = editConfirmPassword.text.toString()

            // Checks run in order: empty password first, then mismatch, and only when both pass is
            // the update requested.
            if (password.isEmpty()) customDialog.showDialogError(R.string.message_empty_password)
            else if (password != password2) customDialog.showDialogError(R.string.password_not_equals)
            else requestPasswordUpdate(password)
        } else customDialog.showDialogError(R.string.message_wrong_code)
    }

    private fun validateCode(): Boolean {
        val code = editCode.text.toString().stringToInt()
        // Compared with the integer saved under "code", read as 0 when no such entry exists.
        val serverCode = getPreferences().getInt("code", 0)

        Log.i(TAG, "validateCode() -> server code: $serverCode, code: $code")

        return code == serverCode
    }

    private fun requestPasswordUpdate(password: String) {
        Log.i(TAG, "requestPasswordUpdate() $calledFrom")

        if (email.isNotEmpty()) {
            if (calledFrom == "ActivityPassword") {
                // Only store the new password in preferences
                val editor: SharedPreferences.Editor = getPreferences().edit()
                editor.putString("password", password)
                editor.apply()
                showDialogSaved()
            } else {
                // Confirm changes online
                showDialogLoading()
                // The callback closes the loading dialog before acting on the result, so the
                // dialog is dismissed on both success and failure.
                ServiceUsers(this).passwordUpdateAfterRecover(email, password) { success: Boolean, message: String ->
                    closeDialogLoading()
                    if (success) {
                        // Clear data in SharedPreferences
                        val editor: SharedPreferences.Editor = getPreferences().edit()
                        // On success the stored recovery entries are reset and the code entry is
                        // removed.
                        editor.putInt("pk_user_password", 0)
                        editor.putString("token_password", "")
                        editor.remove("code")
                        editor.apply()
                        showDialogSaved()
                    } else customDialog.showDialogError(message)
                }
            }
        } else customDialog.showDialogError(R.string.message_empty_email)
    }

    private fun showDialogLoading() {
        // Kept in a field so that closeDialogLoading and onDestroy can dismiss it later.
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun showDialogSaved() {
        val message: String = getString(R.string.message_password_updated)
        val dialog: DialogSaved = DialogSaved.newInstance(message) {
            Log.i(TAG, "closeActivity()")
            closeActivity()
        }
        dialog.show(supportFragmentManager, "")
    }

    private fun closeDialogLoading() {
        // Dismissing a dialog fragment after its host has saved state can throw
        // IllegalStateException; it is caught and logged so that teardown continues.
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: " + e.message)
        }
    }

    override fun onDestroy() {
        // Dismisses any loading dialog still showing before the activity is destroyed.
        closeDialogLoading()
        super.onDestroy()
    }

    companion object {
        private const val TAG: String = "CONFIRM_CODE"
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only when the activity is first created.
        SetAnalytics(this)
    }
}
