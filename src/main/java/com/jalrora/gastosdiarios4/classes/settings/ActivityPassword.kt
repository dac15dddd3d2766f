/*
 * Gates entry to ActivityMain behind either a typed password, compared with the stored "password"
 * preference, or a biometric prompt that opens on every resume and on padlock taps when
 * "password_biometric" is true. Both paths end in startActivityMain, which finishes this screen.
 * For recovery, showDialogSendCode resolves the address through getEmail into the shared email
 * field, and the dialog's actions reuse that field to send a code through RequestEmail or to open
 * ActivityConfirmCode directly. Biometric callbacks run through MainThreadExecutor, so they can
 * change views.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.login.ActivityConfirmCode
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.others.RequestEmail
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import java.util.concurrent.Executor

class ActivityPassword : AppCompatActivity(){

    // UI Elements
    private lateinit var customDialog: CustomDialog

    /**
     * Set only by getEmail while the recovery dialog is built, and read afterwards by that
     * dialog's actions; until then it stays empty.
     */
    private var email:String = ""
    private lateinit var editPassword: EditText
    lateinit var layoutContent: ConstraintLayout
    lateinit var layoutSuccess: LinearLayout
    /**
     * Assigned before authenticate is called, so the error callback that refers back to it sees an
     * initialized value.
     */
    lateinit var biometricPrompt: BiometricPrompt

    companion object {
        const val TAG = "ACTIVITY_PASSWORD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        EdgeToEdgeInsets.applyTopContent(findViewById(R.id.layoutContent))
        customDialog = CustomDialog(this)

        layoutContent = findViewById(R.id.layoutContent)
        layoutSuccess = findViewById(R.id.layoutSuccess)
        editPassword = findViewById(R.id.editPassword)
        // OnClick listeners
        findViewById<View>(R.id.imagePadlock).setOnClickListener {
            // Lets the user reopen the prompt after dismissing it; with biometrics disabled the
            // tap does nothing.
            if(getPreferences(this).getBoolean("password_biometric", false))
                authenticateWithBiometric()
        }
        findViewById<View>(R.id.buttonOk).setOnClickListener{ loadPassword() }
        findViewById<View>(R.id.buttonRecover).setOnClickListener{ showDialogSendCode() }
    }

    /**
     * Runs on first show and on each return to the foreground, so the biometric prompt is offered
     * every time the screen becomes visible.
     */
    override fun onResume() {
        super.onResume()
        // Open Biometric scanner if it is enabled
        if(getPreferences(this).getBoolean("password_biometric", false))
            authenticateWithBiometric()

        // Google Analytics
        SetAnalytics(this)
    }

    internal fun startActivityMain(){
        val intent = Intent(this, ActivityMain::class.java)
        // CLEAR_TOP together with finish() drops the password screen from the back stack, so Back
        // from the main screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("called_from", "ActivityPassword")
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * Prefers the "password_email" preference and falls back to DbQuery only when that value is
     * missing or empty; the result is also kept in the email field for the dialog actions.
     */
    private fun getEmail() : String {
        email =  getPreferences(this).getString("password_email", "")?:""
        if(email.isEmpty())
            email = DbQuery(this).getEmail()
        return email
    }

    private fun showDialogSendCode(){
        // Just build and setup the dialog
        val dialogBinding = customDialog.buildDialog(R.layout.dialog_send_code)

        // The address is not typed here: the input stays hidden and the resolved email is shown
        // read-only.
        dialogBinding.findViewById<EditText>(R.id.editEmail).visibility = View.INVISIBLE
        dialogBinding.findViewById<TextView>(R.id.textBody).setText(R.string.message_send_code_2)
        dialogBinding.findViewById<TextView>(R.id.textEmail).apply {
            text = getEmail()
            visibility = View.VISIBLE
        }
        dialogBinding.findViewById<Button>(R.id.buttonContinue).setOnClickListener{requestConfirmationCode(dialogBinding)}
        dialogBinding.findViewById<TextView>(R.id.textHaveCode).setOnClickListener{
            // Lets a user who already has a code skip sending a new one; this listener leaves the
            // dialog open.
            startActivityRestoreCode(email)}
        dialogBinding.findViewById<Button>(R.id.buttonClose).setOnClickListener { dialogBinding.dismiss() }
    }

    private fun requestConfirmationCode(dlg:Dialog){
        // An empty email, found in neither preferences nor the database, stops the request with a
        // flash message before any server call.
        if(email.isEmpty())
            showDialogFlash(this, R.string.message_valid_email)
        else {
            val loading = DialogLoading.newInstance(false, 1)
            loading.show(supportFragmentManager, "")
            // Send the recovery confirmation code
            RequestEmail(this).sendCode(email, false, false) { success: Boolean, message: String ->
                        if(success){
                            // On success the confirm screen opens before both dialogs close; on
                            // failure only the loading dialog closes, leaving the send-code dialog
                            // up for a retry.
                            startActivityRestoreCode(email)
                            loading.dismiss()
                            dlg.dismiss() }
                        else {
                            customDialog.showDialogError(message)
                            loading.dismiss()
                        }
                    }
        }
    }

    private fun startActivityRestoreCode(email: String){
        val intent = Intent(this, ActivityConfirmCode::class.java)
        intent.putExtra("called_from", "ActivityPassword")
        intent.putExtra("email", email)
        openActivity(this, intent, R.anim.bottom_in, R.anim.fade_out)
    }

    /**
     * Exact string comparison with the stored preference; when no password is stored, the default
     * empty string is used, so an empty entry matches.
     */
    private fun loadPassword() {
        // Check if the password is correct
        if(editPassword.text.toString() == getPreferences(this).getString("password", ""))
            startActivityMain()
        else
            customDialog.showDialogError(R.string.password_wrong)
    }

    private fun authenticateWithBiometric() {
        val biometricManager = BiometricManager.from(this)
        // Accepts strong or weak biometrics; any status other than the four listed does nothing.
        when (biometricManager.canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                // The biometric hardware is available and enrolled
                // Open biometric scanner
                startBiometricScanner()
            }
            // Each unavailable case only logs, and the password field remains the way in.
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                // There is no biometric hardware
                Log.i(TAG, "There is no biometric hardware!")
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                // The biometric hardware is unavailable
                Log.i(TAG, "The biometric hardware is unavailable!")
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                // The user does not have any biometric enrolled
                Log.i(TAG, "The user does not have any biometric enrolled!")
            }
        }
    }

    /**
     * BiometricPrompt requires negative button text when device credentials are not allowed;
     * tapping it is reported through onAuthenticationError.
     */
    private fun buildBiometricPrompt(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.app_name))
            .setSubtitle(getString(R.string.biometric_dialog_subtitle))
            .setDescription(getString(R.string.biometric_dialog_message))
            .setNegativeButtonText(getString(R.string.button_cancel)).build()
    }

    private fun startBiometricScanner() {
        // Create a BiometricPrompt instance
        biometricPrompt = BiometricPrompt(this, MainThreadExecutor(), object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Error code 13 makes the prompt cancel its authentication before logging;
                    // every other error is only logged, and the user stays on this screen.
                    if(errorCode == 13)
                        biometricPrompt.cancelAuthentication()
                    Log.i(TAG, "Authentication error: $errorCode: $errString")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Swaps the form for the success layout, then waits 200 ms on the main looper
                    // so that view is briefly visible before the main screen opens.
                    layoutContent.visibility = View.INVISIBLE
                    layoutSuccess.visibility = View.VISIBLE
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({startActivityMain()},200)
                }

                // Called for a rejected scan while the prompt stays open, so only a log entry is
                // written and the user can try again.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Log.i(TAG, "App could not authenticate your biometric. ¡Please, try again!")
                }
            })

        // Build the texts shown in the biometric dialog
        val promptInfo = buildBiometricPrompt()
        // Let user authenticate with biometrics
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Posts each command to the main looper's queue instead of running it on the calling thread,
     * so the callbacks above can update views.
     */
    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
