/*
 * Tracks the signed-in Google account's email with the AndroidX Credential Manager, and caches
 * that email both in memory and in shared preferences. isLoggedIn checks the memory cache first,
 * then the preferences, and only then asks Credential Manager. signIn clears the stored credential
 * state and requests a Sign in with Google credential; if that request throws an unexpected
 * exception, it retries once with a Google ID option. A single credentialManager is created on
 * first use by whichever entry point runs first. Results reach callers through callbacks run on
 * the main dispatcher.
 */
package com.jalrora.gastosdiarios4.google

import android.content.Context
import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GoogleCredentialsManager {

  private const val TAG = "CREDENTIALS_MANAGER"
  /**
   * Preferences key for the cached email, shared by saveLastEmail, restoreLastEmail and logout.
   */
  private const val LAST_EMAIL = "last_email"

  /**
   * Created on first use; googleSignIn, isLoggedIn and logout check isInitialized before use, and
   * requestSignIn and requestSignInFallback rely on googleSignIn having set it.
   */
  private lateinit var credentialManager: CredentialManager
  private var apiKey = ""

  /**
   * A null value only means nothing is cached in memory, so isLoggedIn goes on to check disk.
   */
  private var _lastEmail: String? = null
  val lastEmail: String?
    get() = _lastEmail

  private fun setLastEmail(value: String?) {
    _lastEmail = value
  }

  //region Interfaces
  fun interface SignInCallback {
    fun onResult(success: Boolean, email: String?)
  }
  //endregion

  //region Public Methods
  @JvmStatic
  fun isLoggedIn(context: Context, callback: (Boolean, String?) -> Unit) {
    // On a cache hit the callback runs synchronously before returning; otherwise it runs later
    // inside a coroutine on the main thread.
    Log.i(TAG, "isLoggedIn()")

    // Fast path: in-memory cache
    _lastEmail?.let {
      callback(true, it)
      return
    }

    // Disk cache lookup
    val cachedEmail = restoreLastEmail(context)
    if (cachedEmail != null) {
      _lastEmail = cachedEmail
      callback(true, cachedEmail)
      return
    }

    // This point is reached only when neither cache has an email, so Credential Manager is asked
    // for a credential.
    CoroutineScope(Dispatchers.Main).launch {
      try {
        if (!::credentialManager.isInitialized)
          credentialManager = CredentialManager.create(context)

        val request = getRequestCredential(context)
        val result = credentialManager.getCredential(context, request)
        val email = getEmail(result.credential)

        // getEmail returns null for non-Google credentials or tokens that fail to parse, which is
        // reported as not logged in.
        if (email != null) {
          saveLastEmail(context, email)
          callback(true, email)
        } else {
          callback(false, null)
        }
      } catch (e: NoCredentialException) {
        Log.e(TAG, "NoCredentialException: ${e.message}")
        // Here the second argument is a user-facing message, not an email, so callers must check
        // the boolean first.
        callback(false, context.getString(R.string.message_invalid_credentials))
      } catch (e: Exception) {
        Log.e(TAG, "Exception: ${e.message}")
        callback(false, null)
      }
    }
  }

  @JvmStatic
  fun logout(context: Context, onDone: () -> Unit = {}) {
    // Clear the cached email
    val prefsEditor = context.getPreferences().edit()
    // Removing the key and nulling the memory field keeps isLoggedIn from taking either cached
    // path afterwards.
    prefsEditor.remove(LAST_EMAIL).apply()
    setLastEmail(null)
    CoroutineScope(Dispatchers.Main).launch {
      if (!::credentialManager.isInitialized) credentialManager =
        CredentialManager.create(context)
      try {
        // A failure to clear the credential state is only logged, and onDone still runs.
        val request = ClearCredentialStateRequest("androidx.credentials.TYPE_CLEAR_CREDENTIAL_STATE")
        credentialManager.clearCredentialState(request)
      } catch (e: Exception) {
        Log.e(TAG, "Error clearing credential state: ${e.message}")
      }
      onDone()
    }
  }
  //endregion

  @JvmStatic
  fun signIn(context: Context, callback: SignInCallback) {
    CoroutineScope(Dispatchers.Main).launch {
      try {
        apiKey = context.getString(R.string.default_web_client_id)
        // The wrapper saves the email to both caches only on success; on failure the string is an
        // error message or empty.
        googleSignIn(context) { success, email ->
          if (success) saveLastEmail(context, email)
          callback.onResult(success, email)
        }
      } catch (e: Exception) {
        Log.e(TAG, "Error in signInWithCredentials: ${e.message}")
        callback.onResult(false, "Error: ${e.message ?: "Unknown error"}")
      }
    }
  }

  //region Private Methods
  private suspend fun googleSignIn(context: Context, callback: (Boolean, String?) -> Unit) {
    if (!::credentialManager.isInitialized)
      credentialManager = CredentialManager.create(context)

    // A failure while clearing the credential state does not abort the sign-in.
    try {
      // This clear step runs before every sign-in request, and a failure is logged as a warning
      // only.
      val clearRequest = ClearCredentialStateRequest("androidx.credentials.TYPE_CLEAR_CREDENTIAL_STATE")
      credentialManager.clearCredentialState(clearRequest)
    } catch (e: Exception) {
      Log.w(TAG, "clearCredentialState failed (non-fatal): ${e.message}")
    }
    requestSignIn(context, callback)
  }

  private suspend fun requestSignIn(context: Context, callback: (Boolean, String?) -> Unit) {
    Log.i(TAG, "requestSignIn()")
    try {
      val request = getRequestCredential(context)
      val result = credentialManager.getCredential(context, request)
      val email = getEmail(result.credential)
      if (email != null) setLastEmail(email)
      // When no email is found, this passes false with an empty string rather than null.
      callback(email != null, email ?: "")
    } catch (e: NoCredentialException) {
      Log.e(TAG, "NoCredentialException: ${e.message ?: "Unknown error"}")
      callback(false, context.getString(R.string.message_invalid_credentials))
    } catch (e: Exception) {
      Log.e(TAG, "Error: ${e.javaClass.name}: ${e.message ?: "Unknown error"}, trying fallback...")
      // Only exceptions other than NoCredentialException lead to the fallback, and the fallback
      // never calls back here, so at most two requests are made.
      requestSignInFallback(context, callback)
    }
  }

  private suspend fun requestSignInFallback(context: Context, callback: (Boolean, String?) -> Unit) {
    Log.i(TAG, "requestSignInFallback()")
    try {
      // Turning off authorized-account filtering lets any Google account on the device be offered,
      // not only previously authorized ones.
      val googleIdOption = GetGoogleIdOption.Builder()
        .setFilterByAuthorizedAccounts(false)
        .setServerClientId(context.getString(R.string.default_web_client_id))
        .build()
      val request = GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()
      val result = credentialManager.getCredential(context, request)
      val email = getEmail(result.credential)
      if (email != null) setLastEmail(email)
      callback(email != null, email ?: "")
    } catch (e: NoCredentialException) {
      Log.e(TAG, "NoCredentialException fallback: ${e.message ?: "Unknown error"}")
      callback(false, context.getString(R.string.message_invalid_credentials))
    } catch (e: Exception) {
      Log.e(TAG, "Error fallback: ${e.message ?: "Unknown error"}")
      callback(false, "Error: ${e.message ?: "Unknown error"}")
    }
  }

  /**
   * A fresh request is built on each call, with the server client id read from string resources.
   */
  private fun getRequestCredential(context: Context): GetCredentialRequest {
    val signInWithGoogleOption = GetSignInWithGoogleOption.Builder(
      serverClientId = context.getString(R.string.default_web_client_id)
    ).build()
    return GetCredentialRequest.Builder()
      .addCredentialOption(signInWithGoogleOption)
      .build()
  }

  /**
   * Only a CustomCredential whose type is the Google ID token type yields a value; every other
   * case logs and returns null.
   */
  private fun getEmail(credential: Credential): String? {
    Log.i(TAG, "getEmail()")
    return when (credential) {
      is CustomCredential -> {
        if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
          try {
            GoogleIdTokenCredential.createFrom(credential.data).let {
              Log.i(TAG, "email: ${it.id}")
              // The id of a GoogleIdTokenCredential is the account's email address.
              it.id
            }
          } catch (e: GoogleIdTokenParsingException) {
            Log.e(TAG, "Received an invalid google id token response $e")
            null
          }
        } else {
          Log.e(TAG, "Unexpected type of credential!")
          null
        }
      }
      else -> {
        Log.e(TAG, "Unexpected type of credential!")
        null
      }
    }
  }

  // ── Disk cache (SharedPreferences via extension functions) ────────────────

  private fun saveLastEmail(context: Context, email: String?) {
    // This updates the memory cache before the asynchronous preferences write, so a later lookup
    // gets the value even before the write finishes.
    setLastEmail(email)
    context.getPreferences().edit().putString(LAST_EMAIL, email).apply()
  }

  /**
   * Returns null when the key is absent, which sends isLoggedIn on to Credential Manager.
   */
  private fun restoreLastEmail(context: Context): String? =
    context.getPreferences().getString(LAST_EMAIL, null)
  //endregion
}
