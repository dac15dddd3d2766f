/*
 * Sends account requests for one user to the server through RequestManager and reports each
 * outcome to an OnFinished or OnSearchFinished listener. Every public request method first checks
 * connectivity, builds its parameters with a matching getParams builder, and hands RequestManager
 * three lambdas for response, timeout and error, which route to the on/log handler set for that
 * request. A successful login clears the local counters, then stores the returned user,
 * subscriptions, currencies and preferences through DbSync in a fixed order before saving the
 * token. Logout wipes every Room table, the counters and the shared preferences. Server error
 * codes become localized messages in processError.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.db.DbSync
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.getAndroidVersion
import com.jalrora.gastosdiarios4.utils.extensions.getAppVersion
import com.jalrora.gastosdiarios4.utils.extensions.getModel
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * pkUser is the key sent with delete (inside data), logout (as fk_user) and password update;
 * requestUpdate takes its key from the entity instead.
 */
class RequestUser(private val context: Context, private val pkUser:Int): Services() {

	/**
	 * Used as the log tag and as the captureException tag in most builders; the delete,
	 * password-update and update builders pass "ROOM_DATABASE" instead.
	 */
	private val TAG = "REQUEST_USER"
	/**
	 * Compared for exact equality with the server message in processError.
	 */
	private val USER_DISABLED = "USER_DISABLED"
	private val USER_NOT_FOUND = "USER_NOT_FOUND"

	//CONSTANTS
	private val LOGIN = "login"
	/**
	 * The keys from here to APP_VERSION are used as option values or as device field names, both
	 * in the nested device object and in the flat logout parameters.
	 */
	private val LOGOUT = "logout"
	private val DEVICE = "device"
	private val MODEL = "model"
	private val SEARCH = "search"
	private val PHONE_VERSION = "phone_version"
	private val APP_VERSION = "app_version"
	private val PASSWORD_UPDATE = "password_update"
	private val PASSWORD_VALIDATE = "password_validate"

	//TOOLS
	private val database = AppDB.getInstance(context)
	/**
	 * RequestManager performs the network calls, and every request below delivers its result only
	 * through the three callbacks passed to it.
	 */
	private val requestManager = RequestManager(context)
	/**
	 * Writes the arrays returned by a successful login into the local database, one callback after
	 * another.
	 */
	private val dbSync = DbSync(context)
	/**
	 * Used by the email login, Google login and search requests; the other requests use
	 * canSendRequest(context) instead.
	 */
	private val networkState = NetworkState(context)

	//----------------------------------------------------------------------------------------------
	//---> JSON PARAMS
	//----------------------------------------------------------------------------------------------
	//Parameters for delete all user's data
	private fun getJsonData():JSONObject{
		// Holds only pk_user; getParamsDelete nests it under "data".
		val json = JSONObject()
		// Each builder catches JSONException and still returns whatever was put so far, so the
		// caller always gets an object to send.
		try{
			json.put("pk_user", pkUser)

		//EXCEPTION
		} catch (e: JSONException){
			captureException(TAG, e, "getJsonData()")
		}
		return json
	}
	//Parameters  device
	private fun getJsonDevice():JSONObject{
		val json = JSONObject()
		try{
			// Describes the current phone and app build; getParamsLogin nests this object under
			// the "device" key.
			json.put(DEVICE, Build.DEVICE)
			json.put(MODEL, getModel())
			json.put(PHONE_VERSION, getAndroidVersion())
			json.put(APP_VERSION, getAppVersion(context))

		//EXCEPTION
		} catch (e: JSONException){
			captureException(TAG, e, "getJsonDevice()")
		}
		return json
	}
	//Parameters  delete user
	private fun getParamsDelete(): JSONObject {
		val json = JSONObject()
		try{
			// Deletes the row for pkUser from user_accounts in the MAIN database.
			json.put("request", "delete")
			json.put("database", "MAIN")
			json.put("option", "user_accounts")
			json.put("data", getJsonData())

		//EXCEPTION
		} catch (e: JSONException) {
			captureException("ROOM_DATABASE", e, "getParamsDelete()")
		}
		return json
	}
	//Parameters user login
	private fun getParamsLogin(email:String, password:String?, service:Int):JSONObject{
		val json = JSONObject()
		try{
			json.put("request", "user")
			json.put("database", "MAIN")
			json.put("option", LOGIN)
			json.put("email", email)
			// For the Google and session logins password is null, and org.json's put with a null
			// value removes the key, so no password field is sent.
			json.put("password", password)
			// Email login passes 0 here, while requestLogin and requestLoginWithGoogle pass 1.
			json.put("service", service)
			json.put(DEVICE, getJsonDevice())

		//EXCEPTION
		}catch (e: JSONException) {
			captureException(TAG, e, "getParamsLogin()")
		}
		return json
	}
	//Parameters logout user
	private fun getParamsLogout():JSONObject{
		val json = JSONObject()
		try{
			json.put("request", "user_logout")
			json.put("database", "MAIN")
			json.put("option", LOGOUT)
			// Logout sends the device fields flat at the top level rather than as a nested device
			// object, and identifies the user as fk_user.
			json.put(DEVICE, Build.DEVICE)
			json.put(MODEL, getModel())
			json.put(PHONE_VERSION, getAndroidVersion())
			json.put(APP_VERSION, getAppVersion(context))
			json.put("fk_user", pkUser)

		//EXCEPTION
		} catch (e: JSONException) {
			captureException(TAG, e, "getParamsLogout()")
		}
		return json
	}
	//Parameters user password update
	private fun getParamsPasswordUpdate(email:String, password:String):JSONObject {
		val json = JSONObject()
		try {
			json.put("request", "password")
			json.put("database", "MAIN")
			json.put("option", PASSWORD_UPDATE)
			// The password update sends pk_user along with email, while the validation request
			// below identifies the user by email alone.
			json.put("pk_user", pkUser)
			json.put("email", email)
			json.put("password", password)

		//EXCEPTION
		} catch (e: JSONException) {
			captureException("ROOM_DATABASE", e, "getParamsPasswordUpdate()")
		}
		return json
	}
	//Parameters user password validation
	private fun getParamsPasswordValidate(email:String, password:String):JSONObject {
		val json = JSONObject()
		try {
			json.put("request", "password")
			json.put("database", "MAIN")
			json.put("option", PASSWORD_VALIDATE)
			json.put("email", email)
			json.put("password", password)

		//EXCEPTION
		} catch (e: JSONException) {
			captureException(TAG, e, "getParamsPasswordValidate()")
		}
		return json
	}
	//Parameters for search user by email
	private fun getParamsSearch(email:String):JSONObject {
		val json = JSONObject()
		try {
			json.put("request", "user")
			json.put("database", "MAIN")
			json.put("option", SEARCH)
			json.put("email", email)
			json.put("service",1) // 1 = Google

		//EXCEPTION
		} catch (e: JSONException) {
			captureException(TAG, e, "getParamsSearch()")
		}
		return json
	}
	//Parameters user update
	private fun getParamsUpdate(entity: EntityUser):JSONObject {
		val request = "update"
		val option = "user_accounts"
		val json = JSONObject()
		try {
			json.put("request", request)
			json.put("database", "MAIN")
			json.put("option",option)
			// The entity produces its own data body for the "update" request.
			json.put("data", entity.getJson(request))

		//EXCEPTION
		} catch (e: JSONException) {
			captureException("ROOM_DATABASE", e, "getParamsUpdate()")
		}
		return json
	}

	//----------------------------------------------------------------------------------------------
	//---> RESPONSES
	//----------------------------------------------------------------------------------------------
	private fun logDeleteError(listener:OnFinished, error: Exception) {
		listener.onFinish(false, "requestDelete(): ${error.message}")
	}
	private fun onDeleteResponse(listener:OnFinished, response: JSONObject?, success: Boolean, message: String) {
		// The response is only logged; success and message go to the listener unchanged.
		Log.i(TAG, "response: $response")

		//FINISH
		listener.onFinish(success, message)
	}
	private fun onDeleteTimeout(listener:OnFinished, messageTimeOut:String) {
		listener.onFinish(false, messageTimeOut)
	}
	//---
	private fun logEmailLoginError(listener: OnSearchFinished, error: Exception) {
		val message = "requestLogin(): ${error.message}"
		// Failure callbacks always report found as false and a user key of 0.
		listener.onSearch(false, message, false, 0)
	}
	private fun onEmailLoginResponse(response: JSONObject?, success: Boolean, message: String, listener: OnSearchFinished) {
		// A successful reply with a found user is stored locally and reported from saveUserData; a
		// successful reply with no user reports success with found false; a failed reply goes
		// through processError for a localized message.
		if(success){
			if(found(response)){
				saveUserData(response, listener)
			} else {
				listener.onSearch(true, message ,false, 0)
			}
		} else {
			processError(message, listener)
		}
	}
	private fun onEmailLoginTimeout(listener: OnSearchFinished, messageTimeOut: String) {
		listener.onSearch(false, messageTimeOut, false, 0)
	}
	//---
	private fun logGoogleLoginError(listener: OnSearchFinished, error: Exception) {
		val message = "requestLoginWithGoogle(): ${error.message}"
		listener.onSearch(false, message, false, 0)
	}
	private fun onGoogleLoginResponse(response:JSONObject?, success: Boolean, message: String, listener: OnSearchFinished) {
		if(success) {
			// Same routing as onEmailLoginResponse.
			if (found(response)) saveUserData(response, listener)
			else listener.onSearch(true, message, false, 0)
		} else processError(message, listener)
	}
	private fun onGoogleLoginTimeout(listener: OnSearchFinished, messageTimeOut: String) {
		listener.onSearch(false, messageTimeOut, false, 0)
	}
	//---
	private fun logLoginError(listener: OnFinished, error:Exception) {
		listener.onFinish(false, "requestLogin(): ${error.message}")
	}
	private fun onLoginResponse(listener: OnFinished, response:JSONObject?, success: Boolean, message: String) {
		if (success) {
			// On failure, an OnSearchFinished adapter forwards only the success flag and the
			// localized message to the OnFinished listener, dropping the found flag and the user
			// key.
			listener.onFinish(true, message)
		} else processError(message, OnSearchFinished { successError, message2, _, _ ->
			listener.onFinish(successError, message2)
		})
	}
	private fun onLoginTimeout(listener: OnFinished, messageTimeOut:String) {
		// A timeout is reported as success with the timeout message, just as the offline branch of
		// requestLogin reports success.
		listener.onFinish(true, messageTimeOut)
	}
	//---
	private fun logLogoutError(listener: OnFinished, error: Exception) {
		listener.onFinish(false, "requestLogout(): ${error.message}")
	}
	private fun onLogoutResponse(listener: OnFinished, response: JSONObject?, success: Boolean, message: String) {
		// Local data is wiped whatever the server answered, even when success is false; only the
		// error callback leaves local data in place.
		logout(listener)
	}
	private fun onLogoutTimeout(listener: OnFinished, messageTimeOut: String) {
		logout(listener)
	}
	//---
	private fun logPasswordUpdateError(listener: OnFinished, error: Exception) {
		// Unlike the other error handlers, this one embeds the whole exception string, not just
		// its message.
		listener.onFinish(false, "requestPasswordUpdate(): $error")
	}
	private fun onPasswordUpdateResponse(email:String, password:String, listener: OnFinished, json: JSONObject?, success: Boolean, message: String) {
		if (success) {
			// When the server accepts the change, the local user row found by email gets the new
			// password and is saved; the listener then receives the server's success and message.
			val entity = database.daoUser().get(email)
			entity?.let {
				it.password = password
				database.updateUser(it)
			} ?: listener.onFinish(false, "entityUser not found for email: $email")

		}
		//FINISH
		listener.onFinish(success, message)
	}
	private fun onPasswordUpdateTimeout(listener: OnFinished, messageTimeOut: String) {
		listener.onFinish(false, messageTimeOut)
	}
	//---
	private fun logPasswordValidateError(listener: OnFinished, error: Exception) {
		listener.onFinish(false, "requestPasswordValidate(): ${error.message}")
	}
	private fun onPasswordValidateResponse(listener: OnFinished, response: JSONObject?, success: Boolean, message: String) {
		//Password is correct
		if(getInt(response, "data") == 1) {
			listener.onFinish(true, message)

		//Password is incorrect
		} else listener.onFinish(false, context.getString(R.string.password_wrong))
	}
	private fun onPasswordValidateTimeout(listener: OnFinished, messageTimeOut: String) {
		listener.onFinish(false, messageTimeOut)
	}
	//---
	private fun logSearchError(listener: OnSearchFinished, error: Exception) {
		listener.onSearch(false, "requestSearch(): ${error.message}", false, 0)
	}
	private fun onSearchResponse(listener: OnSearchFinished, response: JSONObject?, success: Boolean, message: String) {
		// Success is read from the response body rather than from the success parameter; found and
		// the user key come from the same response.
		if(success(response)) listener.onSearch(true, message, found(response), getPkUser(response))
		else listener.onSearch(false, message, false, 0)
	}
	private fun onSearchTimeout(listener: OnSearchFinished, messageTimeOut: String) {
		listener.onSearch(false, messageTimeOut, false, 0)
	}
	//---
	private fun logUpdateError(listener: OnFinished, error: Exception) {
		listener.onFinish(false, "requestUpdate(): ${error.message}")
	}
	private fun onUpdateResponse(entity: EntityUser, listener: OnFinished, response: JSONObject?, success: Boolean, message: String) {
		if (success) {
			// The server's server_date is copied onto the entity before it is saved locally, so
			// the local row carries the server timestamp.
			val data = getData(response)
			entity.server_date = getString(data, "server_date")

			//Save
			database.updateUser(entity)
		}
		//FINISH
		listener.onFinish(success, message)
	}
	private fun onUpdateTimeout(listener: OnFinished, messageTimeOut: String) {
		// A timeout is reported as success, matching the offline branch of requestUpdate.
		listener.onFinish(true, messageTimeOut)
	}

	private fun getPkUser(response: JSONObject?): Int {
		// Returns 0 when the response is null; otherwise it returns the pk_user value inside data.
		var pkUser = 0
		response?.let {
			val data = getData(it)
			pkUser = getInt(data, "pk_user")
		}
		return pkUser
	}

	private fun logout(listener: OnFinished) {
		//Delete all data
		AppDB.getInstance(context).clearAllTables()
		clearCounters()
		resetPreferences()

		//FINISH
		listener.onFinish(true, "")
	}

	private fun processError(message: String, listener: OnSearchFinished) {
		Log.i(TAG, "processError()")
		var localizedMessage = message
		// Only the two exact codes are translated; any other message passes through unchanged, and
		// the result is always a failure with found false and key 0.
		if(message == USER_NOT_FOUND) localizedMessage = context.getString(R.string.message_user_not_found)
		else if(message == USER_DISABLED) localizedMessage = context.getString(R.string.message_user_disabled)

		//FINISH
		listener.onSearch(false, localizedMessage, false, 0)
	}

	private fun clearCounters() {
		// Resets the counter preferences before clearing the counters themselves.
		val dbCounters = DbCounters(context)
		dbCounters.resetPreferences()
		dbCounters.clear()
	}

	private fun saveToken(pkUser:Int, token:String) {
		// The token is always overwritten by the latest login.
		getPreferences(context).edit { putString("key_token", token) }
		Log.i("X-TOKEN", "saveToken()")

		// fk_user_sync is written only while it is 0. For example, with a stored 0 a login as user
		// 42 stores 42, and a later login as 57 leaves 42 until resetPreferences sets it back to
		// 0.
		val fkUserSync = getPreferences(context).getInt("fk_user_sync", 0)
		if(fkUserSync == 0)  getPreferences(context).edit { putInt("fk_user_sync", pkUser) }
	}

	private fun saveUserData(response: JSONObject?, listener: OnSearchFinished) {
		Log.i(TAG, "saveUserData()")

		//Clear current counters
		clearCounters()

		// Counters are cleared even when the response is null; in that case the listener gets a
		// failure message.
		response?.let {
			//Variables
			val data = getJsonObject(it, "data")
			// All four arrays come from the same data object of the login reply.
			val userAccountsJson = getArray(data, "user_accounts")
			val userSubscriptionsJson = getArray(data, "user_subscriptions")
			val userPreferencesJson = getArray(data, "user_preferences")
			val currenciesJson = getArray(data, "table_currencies")

			// Saves user, subscriptions, currencies and preferences one after another
			dbSync.user(userAccountsJson, true) {
				dbSync.subscription(userSubscriptionsJson, true) {
					dbSync.currencies(currenciesJson) {
						dbSync.preference(userPreferencesJson, true) {
							// This local pkUser shadows the constructor property and holds the key
							// the server returned in user_accounts; it is passed both to saveToken
							// and to the listener.
							val pkUser = getInt(userAccountsJson, "pk_user")

							saveToken(pkUser, getToken(data))
							listener.onSearch(true, "", true, pkUser)
						}
					}
				}
			}

		} ?: listener.onSearch(false, "saveUserData(): response is null", false, 0)
	}

	//----------------------------------------------------------------------------------------------
	//---> REQUESTS
	//----------------------------------------------------------------------------------------------
	fun requestDelete(listener: OnFinished) {
		Log.i(TAG, "requestDelete()")
		// When canSendRequest fails, the listener receives the localized no-network message and no
		// request is sent.
		if(canSendRequest(context)) {
			val params = getParamsDelete()
			requestManager.delete(params,
									{ response, success, message -> onDeleteResponse(listener, response, success, message) },
									{ timeOut -> onDeleteTimeout(listener, timeOut) },
									{ error -> logDeleteError(listener, error) })
		} else {
			val message = context.getString(R.string.message_not_network)
			listener.onFinish(false, message)
		}
	}
	fun requestLogin(email:String, listener: OnFinished) {
		Log.i(TAG, "requestLogin()")
		if(canSendRequest(context)){
			// Sends a login with service 1 and no password; its result is reported as OnFinished
			// instead of stored like the Google login.
			val params = getParamsLogin(email, null,1)
			requestManager.login(params,
								{ response, success, message -> onLoginResponse(listener, response, success, message) },
								{ timeOut -> onLoginTimeout(listener, timeOut) },
								{ error -> logLoginError(listener, error) })
		} else {
			// Offline, this login reports success with an empty message without contacting the
			// server.
			listener.onFinish(true, "")
		}
	}
	fun requestLoginWithEmail(email:String, password:String?, listener:OnSearchFinished) {
		Log.i(TAG, "requestLoginWithEmail()")
		if (networkState.isOnline()){
			val params = getParamsLogin(email, password,0)
			requestManager.login(params,
								{ response, success, message -> onEmailLoginResponse(response, success, message, listener) },
								{ timeOut -> onEmailLoginTimeout(listener, timeOut) },
								{ error -> logEmailLoginError(listener, error) })
		} else {
			val message = context.getString(R.string.message_not_network)
			listener.onSearch(false, message, false, 0)
		}
	}
	fun requestLoginWithGoogle(email:String, listener: OnSearchFinished) {
		Log.i(TAG, "requestLoginWithGoogle()")
		if (networkState.isOnline()) {
			val params = getParamsLogin(email, null,1)
			requestManager.login(params ,
								{ response, success, message -> onGoogleLoginResponse(response, success, message, listener) },
								{ timeOut -> onGoogleLoginTimeout(listener, timeOut) },
								{ error -> logGoogleLoginError(listener, error) })
		} else {
			val message = context.getString(R.string.message_not_network)
			listener.onSearch(false, message, false, 0)
		}
	}
	fun requestLogout(listener: OnFinished) {
		if(canSendRequest(context)) {
			val params = getParamsLogout()
			// The logout parameters are sent through RequestManager.insert; the response, the
			// timeout and the offline path all end in the same local wipe.
			requestManager.insert(params,
								{ response, success, message -> onLogoutResponse(listener, response, success, message) },
								{ timeOut -> onLogoutTimeout(listener, timeOut) },
								{ error -> logLogoutError(listener, error) })
		} else {
			// Logging out offline still clears all local data without telling the server.
			logout(listener)
		}
	}
	fun requestPasswordUpdate(email:String, password:String, listener: OnFinished) {
		Log.i(TAG, "requestPasswordUpdate()")
		// Creates a new NetworkState for this check instead of using the networkState field.
		if(NetworkState(context).isOnline()) {
			val params = getParamsPasswordUpdate(email, password)
			// changePassword also receives the email in addition to the parameters.
			requestManager.changePassword(params,
										email,
										{ json, success, message -> onPasswordUpdateResponse(email, password, listener, json, success, message) },
										{ timeOut -> onPasswordUpdateTimeout(listener, timeOut) },
										{ error -> logPasswordUpdateError(listener, error) })
		} else {
			val message = context.getString(R.string.message_not_network)
			listener.onFinish(false, message)
		}
	}
	fun requestPasswordValidate(email:String, password:String, listener: OnFinished) {
		Log.i(TAG, "requestPasswordValidate()")
		if(canSendRequest(context)) {
			val params = getParamsPasswordValidate(email, password)
			requestManager.read(params,
						2000,
						{ response, success, message -> onPasswordValidateResponse(listener, response, success, message) },
						{ timeOut -> onPasswordValidateTimeout(listener, timeOut) },
						{ error -> logPasswordValidateError(listener, error) }
			)
		} else {
			val message = context.getString(R.string.message_not_network)
			listener.onFinish(false, message)
		}
	}
	fun requestSearch(email: String, listener: OnSearchFinished) {
		Log.i(TAG, "requestSearch()")
		if (networkState.isOnline()) {
			val params = getParamsSearch(email)
			requestManager.search(params,
								{ response, success, message -> onSearchResponse(listener, response, success, message) },
								{ timeOut -> onSearchTimeout(listener, timeOut) },
								{ error -> logSearchError(listener, error) })
		} else {
			// Offline search reports failure with an empty message rather than the localized
			// no-network text.
			listener.onSearch(false, "", false, 0)
		}
	}
	fun requestUpdate(entity: EntityUser, listener: OnFinished) {
		Log.i(TAG, "requestUpdate()")
		// When canSendRequest fails, the listener gets success with an empty message, and this
		// method neither sends the entity nor saves it locally.
		if (!canSendRequest(context)) {
			listener.onFinish(true,"")
			return
		}
		val params = getParamsUpdate(entity)
		Log.i(TAG, "params: $params")
		requestManager.update(params,
									{ response, success, message -> onUpdateResponse(entity, listener, response, success, message) },
									{ timeOut -> onUpdateTimeout(listener, timeOut) },
									{ error -> logUpdateError(listener, error) }
		)
	}

	fun resetPreferences() {
		// Called by logout and also public. It restores the defaults: first_open true, pk_user and
		// fk_user_sync 0, an empty token and sync date, and every stored menu and row height 0, so
		// saveToken will accept the next user for fk_user_sync.
		getPreferences(context).edit {
			putBoolean("first_open",true)
			putBoolean("synchronized_pictures", true)
			putBoolean("synchronized_picture_profile", true)
			putInt("fk_user_sync", 0)
			putString("movements_categories", "")
			putString("agenda_categories", "")
			putInt("pk_user", 0)
			putString("date_last_sync", "")
			putBoolean("changing_theme", false)
			putString("key_token", "")

			//Menu heights
			putInt("menu_account_height", 0)
			putInt("menu_periods_height", 0)
			putInt("menu_dates_height", 0)
			putInt("menu_sign_category_height", 0)
			putInt("menu_sign_date_height", 0)
			putInt("menu_calendar_height", 0)

			//Row heights
			putInt("row_account_height", 0)
			putInt("row_period_height", 0)
			putInt("row_date_height", 0)
			putInt("row_sign_height", 0)
		}
	}
}
