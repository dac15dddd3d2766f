/*
 * Signs a user in with a Google account and then into Firebase Authentication, and reports the
 * outcome through an OnSignIn listener. setButtonLogIn must run first: it stores the listener,
 * wires the button click to start() and picks up any existing Firebase user. start() checks the
 * network and shows a progress dialog, then either reports the cached user at once or opens the
 * Google sign-in screen. The sign-in result goes from onSignInResult to authWithGoogle and then
 * onAuthComplete, which sets isSigned and user. logout revokes Google access, clears that state
 * and signs out of Firebase before calling the given listener.
 */
package com.jalrora.gastosdiarios4.google

import android.app.Activity.RESULT_OK
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider

/**
 * Construct this while the activity can still register for results, because the launcher is
 * registered in a field initializer.
 */
class GoogleClient(private val activity: AppCompatActivity, private val context: Context) {
    private val client: GoogleSignInClient
    /**
     * Set from FirebaseAuth only after a successful sign-in, or when setButtonLogIn finds a
     * current user; while it is null, email reads as an empty string.
     */
    private var user: FirebaseUser? = null
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private var progressDialog: ProgressDialog? = null
    private var listener: OnSignIn? = null
    /**
     * Becomes true once a Firebase user is known, and start() uses it to skip the Google sign-in
     * screen; logout resets it.
     */
    private var isSigned = false
    private val customDialog = CustomDialog(context)
    /**
     * The result callback goes to onSignInResult, and start() launches it.
     */
    private val requestSignInGoogle: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onSignInResult(this, result) }

    interface OnSignIn {
        fun onSigned(success: Boolean, email: String)
    }

    init {
        // The ID token is requested with the web client id so that authWithGoogle can build a
        // Firebase credential from the account.
        val client1 = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        client = GoogleSignIn.getClient(activity, client1)
    }

    private fun authWithGoogle(account: GoogleSignInAccount?) {
        Log.i(TAG, "authWithGoogle()")
        // A null account only shows an error dialog, and the listener is never called.
        account?.let {
            // Only the ID token is passed; the access token argument is null.
            val credential: AuthCredential = GoogleAuthProvider.getCredential(it.idToken, null)
            // The listener is bound to the activity, so the completion callback is dropped if the
            // activity stops first.
            auth.signInWithCredential(credential)
                .addOnCompleteListener(activity) { task: Task<AuthResult> ->
                    onAuthComplete(this, task)
                }
        } ?: run {
            customDialog.showDialogError("account is null")
        }
    }

    private fun dismissDialogProgress() {
        progressDialog?.dismiss()
    }

    private val email: String
        get() = user?.email ?: ""

    private fun showDialogProgress() {
        progressDialog = ProgressDialog.show(
            context, context.getString(R.string.message_connecting),
            context.getString(R.string.message_wait))
    }

    /**
     * The revocation result is not checked: state is cleared and Firebase is signed out whether or
     * not the task succeeded.
     */
    fun logout(listener: Services.OnProcessed) {
        client.revokeAccess()
            .addOnCompleteListener(activity) { task: Task<Void?> ->
                isSigned = false
                user = null
                onLogoutComplete(listener, task)
            }
    }

    /**
     * Call this before start(), because start() and onAuthComplete dereference listener with !!.
     */
    fun setButtonLogIn(listener: OnSignIn?) {
        this.listener = listener
        val buttonLogIn = activity.findViewById<Button>(R.id.buttonGoogle)
        buttonLogIn.setOnClickListener { view: View -> onLoginButtonClick(this, view) }
        // An existing Firebase session marks the client as signed in and shows the email on the
        // button.
        auth.currentUser?.let {
            isSigned = true
            user = it
            buttonLogIn.text = email
        }
    }

    fun start() {
        Log.i(TAG, "start()")
        if (NetworkState(context).isOnline()) {
            showDialogProgress()
            // If the user is already signed in, the listener is told at once and the progress
            // dialog is closed again without any network request.
            if (isSigned) {
                listener!!.onSigned(true, email)
                dismissDialogProgress()
            } else {
                // The dialog stays visible until onSignInResult dismisses it.
                requestSignInGoogle.launch(client.signInIntent)
            }
        } else customDialog.showDialogError(R.string.message_not_network)
    }

    companion object {
        private const val TAG = "GOOGLE_LOGIN"
        private fun onLoginButtonClick(client: GoogleClient, view: View) {
            client.start()
        }

        private fun onSignInResult(client: GoogleClient, result: ActivityResult) {
            // The dialog is dismissed on every result, including cancellation, so authWithGoogle
            // runs without it.
            client.dismissDialogProgress()
            val resultCode = result.resultCode
            Log.i(TAG, "requestSignInGoogle: $resultCode")
            // Any other code, such as a cancelled picker, only shows a toast with the code, and
            // the listener is not called.
            if (resultCode == RESULT_OK) {
                val taskAccount = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                try {
                    // getResult rethrows a sign-in failure as ApiException, which the catch below
                    // reports with a toast.
                    val account = taskAccount.getResult(ApiException::class.java)
                    client.authWithGoogle(account)
                } catch (e: ApiException) {
                    Log.e(TAG, "requestSignInGoogle: " + e.message)
                    Toast.makeText(client.context,
                        "requestSignInGoogle: " + e.message,
                        Toast.LENGTH_LONG)
                        .show()
                }
            } else {
                Toast.makeText(client.context,
                    "requestSignInGoogle -> resultCode: $resultCode",
                    Toast.LENGTH_SHORT)
                    .show()
            }
        }

        private fun onAuthComplete(client: GoogleClient, task: Task<AuthResult>) {
            client.dismissDialogProgress()
            if (task.isSuccessful) {
                // On success the Firebase user is cached, so later start() calls skip the sign-in
                // screen.
                client.isSigned = true
                client.user = client.auth.currentUser
                client.listener!!.onSigned(true, client.email)
            } else {
                // On failure the listener receives false and an empty email, after an error dialog
                // if an exception is available.
                task.exception?.let {
                    client.customDialog.showDialogError("authWithGoogle(): ${it.message}")
                }
                client.listener!!.onSigned(false, "")
            }
        }

        private fun onLogoutComplete(listener: Services.OnProcessed, task: Task<Void?>) {
            // Signs out of the default Firebase instance, which is the same instance held in auth.
            FirebaseAuth.getInstance().signOut()
            listener.onEnd()
        }
    }
}
