/*
 * Runs the first sign-in screen: its buttons lead to Google sign-in, e-mail log-in, registration,
 * the tour or use without an account. Google sign-in goes from GoogleCredentialsManager.signIn to
 * RequestLogin.withGoogle and then handleLogin, which sends a known account to ActivitySync in a
 * fresh task and an unknown one to ActivityRegister with its e-mail. One DialogLoading, kept in
 * dialogLoading and found again by its fragment tag, covers both network steps; failures dismiss
 * it and show an error. Continuing without an account saves first_open as false before opening
 * ActivityFirstCurrency.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.GoogleCredentialsManager
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.requests.RequestLogin
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity

class ActivityLoginInitial : AppCompatActivity() {

    private lateinit var customDialog: CustomDialog
    /**
     * Null until the first network step; showDialogLoading and closeDialogLoading both work
     * through it.
     */
    private var dialogLoading: DialogLoading? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_initial)

        // Init
        customDialog = CustomDialog(this)

        // Components
        val imageReturn = findViewById<ImageView>(R.id.imageReturn)
        // All these controls are required in activity_login_initial; a missing id fails when its
        // listener is set.
        val buttonGoogle = findViewById<Button>(R.id.buttonGoogle)
        val buttonEmail = findViewById<Button>(R.id.buttonEmail)
        val buttonNoLogging = findViewById<Button>(R.id.buttonNoLogging)
        val buttonCreateAccount = findViewById<Button>(R.id.buttonCreateAccount)
        val textTour = findViewById<TextView>(R.id.textTour)

        // The close arrow and the back key both end this screen through closeActivity.
        imageReturn.setOnClickListener { closeActivity(this) }

        buttonGoogle.setOnClickListener {
            signInGoogle()
        }

        buttonEmail.setOnClickListener { startActivityLoginMail() }
        buttonNoLogging.setOnClickListener { showDialogWarning() }
        // Passes no e-mail, so registration starts empty.
        buttonCreateAccount.setOnClickListener { startActivityRegister("") }
        // The tour opens on top of this screen; its last page closes it and comes back here.
        textTour.setOnClickListener { openActivity(this, Intent(this, ActivityPrevious::class.java)) }
    }

    /**
     * Login methods
     */
    private fun signInGoogle() {
        Log.i(TAG, "signInGoogle()")
        showDialogLoading()
        // The callback gets success and the account's e-mail; on success the loading dialog stays
        // up into the server request.
        GoogleCredentialsManager.signIn(this) { success, email ->
            if (success) {
                requestLoginWithGoogle(email!!)
            } else {
                Log.e(TAG, "Google sign-in failed")
                closeDialogLoading()
                // This failure happens before any server request, so a generic retry text is
                // shown.
                val errorMsg = getString(R.string.message_error_try_again)
                customDialog.showDialogError(errorMsg)
            }
        }
    }

    private fun requestLoginWithGoogle(email: String) {
        Log.i(TAG, "requestLoginWithGoogle()")
        showDialogLoading()
        // The last callback value is ignored; only success, message and found drive the next step.
        RequestLogin(this).withGoogle(email) { success, message, found, _, _ ->
            handleLogin(success, message, found, email)
        }
    }

    private fun handleLogin(success: Boolean, message: String, found: Boolean, email: String) {
        // On success the loading dialog is left up while the next screen opens; onDestroy
        // dismisses it.
        if (success) {
            // Known account goes to sync, unknown one to registration
            if (found) {
                // The socket manager is installed on the application before sync starts, so it is
                // already set when that screen opens.
                MainApplication.getAppInstance(this).setWebSocketManager { _, _ -> }
                startActivitySync()
            } else {
                startActivityRegister(email)
            }
        } else {
            closeDialogLoading()
            // message is the server's text, shown as given.
            customDialog.showDialogError(message)
        }
    }

    /**
     * Navigation
     */
    private fun startActivity(email: String, dest: Class<*>) {
        val intent = Intent(this, dest).apply {
            putExtra("email", email)
            // Service 1 (Google) goes with the e-mail of a Google account not yet registered;
            // without an e-mail (create account) registration takes the e-mail path, with its code.
            putExtra("service", if (email.isEmpty()) 0 else 1)
        }
        // Opens with the bottom_in animation over this screen's fade_out.
        openActivity(this, intent, R.anim.bottom_in, R.anim.fade_out)
    }

    private fun startActivityFirstCurrency() {
        // Written before navigating, so the flag is already saved when the currency screen opens.
        getPreferences(this).edit {
            // The KTX edit block applies the change in the background, but the in-memory
            // preferences already hold false.
            putBoolean("first_open", false)
        }
        startActivity("", ActivityFirstCurrency::class.java)
    }

    private fun startActivityLoginMail() {
        startActivity("", ActivityLoginMail::class.java)
    }

    private fun startActivityRegister(email: String) {
        startActivity(email, ActivityRegister::class.java)
    }

    private fun startActivitySync() {
        Log.i(TAG, "startActivitySync()")
        val intent = Intent(this, ActivitySync::class.java).apply {
            // Clears the task so back from sync cannot return to the login screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // called_from carries this screen's name, as ActivityLoginMail does with its own.
            putExtra("called_from", "ActivityLoginInitial")
            putExtra("sync_type", 0)
        }
        openActivity(this, intent, R.anim.fade_in , R.anim.fade_out)
    }

    /**
     * Dialogs
     */
    private fun showDialogLoading() {
        val fragmentManager = supportFragmentManager

        // Checking by tag as well as the field finds a dialog restored by the fragment manager
        // after recreation, when the field is null again; either check keeps a second dialog from
        // stacking.
        val fragment = fragmentManager.findFragmentByTag(TAG_LOADING) as? DialogLoading
        if (fragment?.dialog?.isShowing == true) return

        if (dialogLoading?.dialog?.isShowing == true) return

        // Both login steps call this, so during the Google flow the second call is a no-op while
        // the first dialog is still up.
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(fragmentManager, TAG_LOADING)
    }

    private fun closeDialogLoading() {
        Log.i(TAG, "closeDialogLoading()")
        try {
            // Allows state loss because this can run from async callbacks or onDestroy, after
            // instance state is saved; a plain dismiss would throw then.
            dialogLoading?.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: ", e)
        }
    }

    private fun showDialogWarning() {
        // Continue saves the flag and opens the currency screen before dismissing; close only
        // dismisses.
        val dialog = customDialog.buildDialog(R.layout.dialog_no_login)

        dialog.findViewById<Button>(R.id.buttonContinue).setOnClickListener {
            startActivityFirstCurrency();
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.buttonClose).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Android lifecycle
     */
    public override fun onResume() {
        super.onResume()
        // Analytics are set on every resume, not only on creation.
        SetAnalytics(this)
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is still passed on to super afterwards, so default back handling runs too.
            closeActivity(this)
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onDestroy() {
        // With no dialog ever shown, dialogLoading is null and this does nothing.
        closeDialogLoading()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LOGIN_INITIAL"
        /**
         * Fragment tag for DialogLoading, used both to show it and to find it again.
         */
        private const val TAG_LOADING = "DialogLoading"
    }
}
