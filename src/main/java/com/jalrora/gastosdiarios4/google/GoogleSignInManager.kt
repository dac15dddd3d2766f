/*
 * Manages Google sign-in through Credential Manager and remembers the signed-in email in a memory
 * field that is backed by preferences under LAST_EMAIL. isLoggedIn checks memory first, then
 * preferences, and only then asks Credential Manager. signInWithCredentials goes through
 * googleSignIn and requestSignIn. Both paths turn the returned credential into an email with
 * getEmail. logout clears preferences and memory before clearing the credential state. The
 * singleton creates credentialManager lazily from the first Context any entry point receives, and
 * delivers results through callbacks inside coroutines on the main dispatcher.
 */
package com.jalrora.gastosdiarios4.google

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential.Companion.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GoogleSignInManager {

    /**
     * requestSignIn dereferences this with !!, so it depends on googleSignIn having created it
     * first.
     */
    private var credentialManager: CredentialManager? = null
    /**
     * A null value means the email is not yet known in memory, not necessarily that the user is
     * signed out.
     */
    private var cachedEmail: String? = null // En memoria
    private const val LAST_EMAIL = "last_email" // Guardado en Preferences
    private var apiKey: String = ""
    private const val TAG = "SIGN_IN_MANAGER"


    /**
     * Devuelve el último correo almacenado o null si no hay.
     */
    val lastEmail: String?
        get() = cachedEmail

    /**
     * Verifica si el usuario está logueado o no.
     */
    @JvmStatic
    fun isLoggedIn(context: Context, onResult: (Boolean, String?) -> Unit) {

        Log.i(TAG, "isLoggedIn()")
        // A cached email answers immediately and returns before any coroutine is launched, so the
        // callback runs synchronously in this case.
        cachedEmail?.let {
            onResult(true, it)
            return
        }

        // intentar restaurar desde disco
        cachedEmail = restoreLastEmail(context)
        cachedEmail?.let {
            onResult(true, it)
            return
        }

        // This is reached only when neither memory nor preferences holds an email, and onResult
        // then runs later on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (credentialManager == null) {
                    credentialManager = CredentialManager.create(context)
                }

                val request = getRequestCredential(context)
                val result = credentialManager!!.getCredential(context, request)

                // getEmail returns null for any credential that is not a parsable Google ID token,
                // which leads to the (false, null) result.
                val email = getEmail(result.credential)

                // si obtenemos email lo guardamos
                email?.let {
                    saveLastEmail(context, it)
                    onResult(true, it)
                } ?: onResult(false, null)
            } catch (e: NoCredentialException) {
                Log.e(TAG, "NoCredentialException: ${e.message ?: "Unknown error"}")
                // A missing credential gives the user-facing message as the second argument, while
                // other exceptions give null, so callers can tell the two apart by the string.
                val msg = context.getString(R.string.no_credential_available)
                onResult(false, msg)
            } catch (e: Exception) {
                Log.e(TAG, "Exception: ${e.message}")
                onResult(false, null)
            }
        }
    }

    /**
     * Cierra sesión y limpia almacenamiento. onComplete opcional.
     */
    @JvmStatic
    fun logout(context: Context, onComplete: () -> Unit = {}) {
        // Limpiamos prefs inmediatamente
        context.getPreferences().edit {
            remove(LAST_EMAIL)
        }
        cachedEmail = null

        // Limpiamos el estado del CredentialManager en una corrutina en Main
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (credentialManager == null) {
                    credentialManager = CredentialManager.create(context)
                }
                credentialManager!!.clearCredentialState(
                    ClearCredentialStateRequest(ClearCredentialStateRequest.TYPE_CLEAR_CREDENTIAL_STATE)
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error clearing credential state: ${e.message}")
            }
            // This runs whether clearing succeeded or threw, so it signals completion, not
            // success.
            onComplete()
        }
    }

    /**
     * Inicia el proceso de inicio de sesión.
     * Devuelve (true) si lo logró, o (false) si falló
     * y en caso de que falle, trae el mensaje de error de la excepción
     */
    @JvmStatic
    fun signInWithCredentials(context: Context, callback: SignInCallback) {
        CoroutineScope(Dispatchers.Main).launch {

            apiKey = context.getString(R.string.api_key)

            // The email is persisted only on success; on failure the second value is an error
            // message, which is passed to the callback unchanged.
            googleSignIn(context) { success, email ->
                if (success) saveLastEmail(context, email)
                callback.onResult(success, email)
            }
        }
    }

    // ---------- interno y utilidades ----------

    private suspend fun googleSignIn(context: Context, onResult: (Boolean, String) -> Unit) {
        if (credentialManager == null) {
            credentialManager = CredentialManager.create(context)
        }
        requestSignIn(context, onResult)
    }

    /**
     * This only sets the memory cache; writing to preferences is left to the callback in
     * signInWithCredentials. A null email reports (false, ""), and generic failures are reported
     * as "Error: " followed by the exception message.
     */
    private suspend fun requestSignIn(context: Context, onResult: (Boolean, String) -> Unit) {

        Log.i(TAG, "requestSignIn()")

        try {
            val credRequest = getRequestCredential(context)
            val result = credentialManager!!.getCredential(context, credRequest)
            val email = getEmail(result.credential)
            email?.let {
                setLastEmail(it)
            }
            onResult(email != null, email ?: "")
        } catch (e: Exception) {
            when (e) {
                is NoCredentialException -> {
                    Log.e(TAG, "NoCredentialException: ${e.message ?: "Unknown error"}")
                    var msg = context.getString(R.string.no_credential_available)
                    onResult(false, msg)
                }

                else -> {
                    Log.e(TAG, "Error: ${e.message ?: "Unknown error"}")
                    onResult(false, "Error: ${e.message ?: "Unknown error"}")
                }
            }
        }
    }

    /**
     * Setting filterByAuthorizedAccounts to false offers every Google account on the device, not
     * only accounts that were authorized before. Turning auto-select off keeps the picker from
     * signing in silently.
     */
    private fun getRequestCredential(context: Context): GetCredentialRequest {
        val googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(context.getString(R.string.api_key))
            .setFilterByAuthorizedAccounts(false)
            .setAutoSelectEnabled(false)
            .build()

        return GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
    }

    /**
     * The token credential's id is returned as the email. Any other credential type, or a token
     * that fails to parse, yields null instead of throwing.
     */
    private fun getEmail(credential: Credential): String? {

        Log.i(TAG, "getEmail()")

        if (credential is CustomCredential) {
            if (credential.type == TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                return try {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    Log.i(TAG, "email: ${googleIdTokenCredential.id}")
                    googleIdTokenCredential.id
                } catch (e: GoogleIdTokenParsingException) {
                    Log.e(TAG, "Received an invalid google id token response $e")
                    null
                }
            } else {
                Log.e(TAG, "Unexpected type of credential!")
                return null
            }
        } else {
            Log.e(TAG, "Unexpected type of credential!")
            return null
        }
    }

    /**
     * This returns null when the key was never written or was removed by logout.
     */
    private fun restoreLastEmail(context: Context): String? {
        return context.getPreferences().getString(LAST_EMAIL, null)
    }

    /**
     * Memory is updated immediately. The preferences write uses the KTX edit block, which applies
     * changes asynchronously by default.
     */
    private fun saveLastEmail(context: Context, email: String?) {
        setLastEmail(email)
        context.getPreferences().edit { putString(LAST_EMAIL, email) }
    }

    private fun setLastEmail(email: String?) {
        cachedEmail = email
    }

    // Interfaz para devolver el resultado vía callback
    fun interface SignInCallback {
        /**
         * Because this is a fun interface, Kotlin callers can pass a lambda. The email parameter
         * carries the error message when success is false.
         */
        fun onResult(success: Boolean, email: String)
    }
}
