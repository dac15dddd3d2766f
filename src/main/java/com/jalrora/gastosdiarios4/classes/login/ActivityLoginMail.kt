/*
 * Reads e-mail and password, validates them and sends them through RequestLogin.withEmail behind a
 * DialogLoading. Only a successful request that finds the account sets the application's WebSocket
 * manager, with a callback that ignores its arguments, and opens ActivitySync in a fresh task;
 * every other result dismisses the dialog and shows an error. Password recovery validates the
 * e-mail alone and hands it to DialogSendCode, whose onSent opens ActivityConfirmCode. The click
 * handlers live in the companion and take the activity as an argument.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogSendCode
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.requests.RequestLogin
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.openActivity

/**
 * Log-in with e-mail and password, opened from ActivityLoginInitial. A found account goes on to the
 * full sync; "recover password" sends a code to the e-mail and opens ActivityConfirmCode.
 */
class ActivityLoginMail : AppCompatActivity() {

    private lateinit var customDialog: CustomDialog
    private lateinit var editEmail: EditText
    private lateinit var editPassword: EditText
    /**
     * Set by each login attempt and dismissed on failure or in onDestroy.
     */
    private var dialogLoading: DialogLoading? = null

    companion object {
        private const val TAG = "LOGIN_MAIL"

        /**
         * view is not read; the handlers only forward to the activity.
         */
        @JvmStatic
        fun onContinueClick(activity: ActivityLoginMail, view: View) = activity.login()

        @JvmStatic
        fun onCloseClick(activity: ActivityLoginMail, view: View) = closeActivity(activity)

        @JvmStatic
        fun onRecoverPasswordClick(activity: ActivityLoginMail, view: View) = activity.recoverPassword()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_mail)
        customDialog = CustomDialog(this)
        editEmail = findViewById(R.id.editEmail)
        editPassword = findViewById(R.id.editPassword)
        findViewById<Button>(R.id.buttonContinue).setOnClickListener { onContinueClick(this, it) }
        findViewById<ImageView>(R.id.imageReturn).setOnClickListener { onCloseClick(this, it) }
        findViewById<TextView>(R.id.textRecoverPassword).setOnClickListener { onRecoverPasswordClick(this, it) }
    }

    /**
     * Trimmed, so an e-mail of only spaces counts as empty.
     */
    private fun getEmail(): String = editEmail.text.toString().trim()

    private fun login() {
        val email = getEmail()
        // Read as typed, spaces included.
        val password = editPassword.text.toString()
        // The e-mail is checked first, so with both fields empty only the e-mail error shows.
        when {
            email.isEmpty() -> customDialog.showDialogError(R.string.message_empty_email)
            password.isEmpty() -> customDialog.showDialogError(R.string.message_empty_password)
            else -> {
                dialogLoading = DialogLoading.newInstance(true, 1)
                dialogLoading?.show(supportFragmentManager, "")
                RequestLogin(this).withEmail(email, password) { success, message, found, _, _ ->
                    Log.i(TAG, "login(): $success $message $found")
                    // success with found false means the server answered but has no such user.
                    if (success && found) {
                        MainApplication.getAppInstance(this).setWebSocketManager { _, _ -> }
                        startActivitySync()
                    } else {
                        dialogLoading?.dismissAllowingStateLoss()
                        // Example: success true with found false shows message_user_not_found;
                        // success false shows the server's message.
                        customDialog.showDialogError(if (success) getString(R.string.message_user_not_found) else message)
                    }
                }
            }
        }
    }

    private fun recoverPassword() {
        val email = getEmail()
        // Recovery needs only the e-mail; the password field is ignored.
        if (email.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_email)
            return
        }
        DialogSendCode.newInstance(email, object : DialogSendCode.OnCodeSent {
            override fun onSent() {
                // The e-mail and this screen's name go to ActivityConfirmCode.
                val intent = Intent(this@ActivityLoginMail, ActivityConfirmCode::class.java)
                intent.putExtra("email", email)
                intent.putExtra("called_from", "ActivityLoginMail")
                openActivity(this@ActivityLoginMail, intent)
            }
        }).show(supportFragmentManager, "")
    }

    private fun startActivitySync() {
        val intent = Intent(this, ActivitySync::class.java).apply {
            // The new task replaces the log-in screens, so back from sync cannot return to them.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("called_from", "ActivityLoginMail")
            putExtra("sync_type", 0)
        }
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    override fun onDestroy() {
        // With no login attempt, dialogLoading is null and nothing is dismissed.
        dialogLoading?.dismissAllowingStateLoss()
        super.onDestroy()
    }
}
