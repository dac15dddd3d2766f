/*
 * Registers a user on the server for the first time and copies the returned user, subscription and
 * preference records into the local Room database. requestInsert sends the local user's profile
 * when NetworkState reports online. On a successful response, syncLocal reads the data object,
 * syncs the user, then the subscription, then the preference, and finally stores the token in
 * shared preferences. Each sync step reads only the first element of its array: it inserts that
 * element when the local table is empty, and otherwise updates the existing row and moves it to
 * the server's key. The OnSavedUser listener gets the server pk_user on success, the local pk_user
 * on timeout or no network, and 0 on an error response or exception.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.NetworkState
import org.json.JSONException
import org.json.JSONObject

class RequestUserSubscriptionPreference(private val context: Context):Services() {

    private val TAG = "REQUEST_USER_SUBSCRIPTION_PREFERENCE"
    private val appDb = AppDb.getInstance(context)
    private val networkState = NetworkState(context)
    private val requestManager = RequestManager(context)

    // PARAMS INSERT****************************************************************************
    private fun getParamsInsert(localUser: EntityUser): JSONObject {

        // apple_id is added only when it is non-null and non-empty, while every other profile
        // field is always put. A JSONException goes to captureException and the partial object is
        // still returned.
        val params = JSONObject()
        try {
            params.put("request", "user")
            params.put("database", "MAIN")
            params.put("option", "initial_register")
            params.put("email", localUser.email)
            params.put("name", localUser.name)
            params.put("password", localUser.password)
            params.put("country_code", localUser.country_code)
            params.put("city", localUser.city)
            params.put("photo_name", localUser.photo_name)
            if(localUser.apple_id != null && localUser.apple_id!!.isNotEmpty()){
                params.put("apple_id", localUser.apple_id)
            }

        } catch (e: JSONException) {
            captureException("ROOM_DATABASE",e,"getParamsInsert()")
        }

        return params
    }

    // REQUEST INSERT*****************************************************************************
    fun requestInsert(entityUser: EntityUser,listener: OnSavedUser) {

        Log.i(TAG,"requestInsert()")

        // Offline, nothing is sent and the listener gets failure with the no-network string and
        // the unchanged local pk_user.
        if ( networkState.isOnline()){

            val params = getParamsInsert(entityUser)

            requestManager.insertUserSubscriptionPreference(
                params,
                { response, isSuccess, message ->
                    onInsertResponse(entityUser, listener, response, isSuccess, message)
                },
                { timeOut ->
                    onInsertTimeout(listener, entityUser, timeOut)
                },
                { error ->
                    onInsertError(listener, error)
                }
            )
        }else{
            listener.onSave(false, context.getString(R.string.message_not_network), entityUser.pk_user)
        }
    }

    private fun onInsertResponse(
        localUser: EntityUser,
        listener: OnSavedUser,
        response: JSONObject?,
        isSuccess: Boolean,
        message: String
    ) {
        // Only a response passing successAndNotError triggers local syncing; otherwise the
        // manager's message is reported with pk 0. Success is still reported with pk 0 if
        // user_accounts came back empty.
        if (successAndNotError(response)) {
            listener.onSave(true, "", syncLocal(localUser, response))
        } else {
            listener.onSave(false, message, 0)
        }
    }

    private fun onInsertTimeout(listener: OnSavedUser, localUser: EntityUser, timeOut: String) {
        // A timeout reports failure but passes the local pk_user rather than 0, unlike the error
        // paths.
        listener.onSave(false, timeOut, localUser.pk_user)
    }

    private fun onInsertError(listener: OnSavedUser, error: Exception) {
        listener.onSave(false, "requestInsert(): ${error.message}", 0)
    }

    // FUNCTIONS***************************************************************************
    private fun saveToken(pk_user: Int, token: String) {

        // The token is overwritten on every call, but fk_user_sync is written only while it reads
        // as 0 (its default when absent), so the first synced user id is kept across later
        // registrations.
        val sharedPreferences = Functions(context).sharedPreferences

        //SAVE TOKEN**********************************************************************
        sharedPreferences.edit().putString("key_token", token).apply()
        Log.i("X-TOKEN", "token saved")

        //SAVE ID FK USER SYNCED*********************************************************
        val fk_user = sharedPreferences.getInt("fk_user_sync", 0)
        if (fk_user == 0)sharedPreferences.edit().putInt("fk_user_sync", pk_user).apply()
    }

    private fun syncLocal(localUser: EntityUser,response: JSONObject?):Int{

        // The token is read before any database work, and saveToken runs last with the id returned
        // by syncLocalUser. When user_accounts was empty that id is 0, so fk_user_sync stays 0 if
        // it was unset.
        val data = getJsonObject(response, "data")
        val token = getToken(data)
        val pk_user_server = syncLocalUser(localUser,data)
        syncLocalSubscription(data)
        syncLocalPreference(data)
        saveToken(pk_user_server, token)

        return pk_user_server
    }

    private fun syncLocalUser(localUser: EntityUser,jsonData: JSONObject):Int{

        Log.i(TAG,"syncLocalUser()")
        var pk_user_server = 0


        val array = getArray(jsonData, "user_accounts")
        // Only the first account is used; an empty array returns 0 and writes no table.
        if (array.length() > 0) {

            val data = getJsonObject(array, 0)
            pk_user_server = getInt(data, "pk_user")
            val serverDate = getString(data, "server_date")

            //IF THERE IS NO DATA IN THE LOCAL DATABASE*********************************************
            if (appDb.daoUser().list.isEmpty()) {

                localUser.pk_user = pk_user_server
                localUser.server_date = serverDate

                appDb.insertUser(localUser)

            } else {

                // UPDATE synced en la base de datos local*********************************
                // UPDATE REFERENCES IN THE ROOM DATABASE**********************************
                val pkUserApp = localUser.pk_user
                when {
                    pkUserApp != null && pkUserApp == 0 || pkUserApp == localUser.pk_user -> {

                        // server_update is set to 0 and saved while the entity still carries the
                        // old key pkUserApp; only then does updatePKUser move the stored row to
                        // the server id. For example, with pkUserApp 0 and server pk 57, the
                        // update is issued with key 0 and then updatePKUser(57, 0) runs.
                        localUser.server_update = 0
                        appDb.updateUser(localUser)

                        //UPDATE PKUSER APP WITH THE PK USER FROM SERVER
                        localUser.pk_user = pk_user_server
                        appDb.daoUser().updatePKUser(pk_user_server, pkUserApp)

                    }
                }
            }
        }
        return pk_user_server
    }

    private fun syncLocalSubscription(jsonData: JSONObject) {

        Log.i(TAG,"syncLocalSubscription()")

        //GET USER SUBSCRIPTION*****************************************************************************
        val array = getArray(jsonData, "user_subscriptions")
        // Only the first subscription is read; type is fixed at 1 and the other fields come from
        // the server.
        if (array.length() > 0) {

            val userSubscription = getJsonObject(array, 0)
            val pk_subscription_web = getInt(userSubscription, "pk_subscription")
            val date_start = getString(userSubscription, "date_start")
            val date_finish = getString(userSubscription, "date_finish")
            val active = getInt(userSubscription, "active")
            val fk_user = getInt(userSubscription, "fk_user")

            val localSubscription = EntitySubscription()
            localSubscription.fk_user = fk_user
            localSubscription.type = 1
            localSubscription.date_start = date_start
            localSubscription.date_finish = date_finish
            localSubscription.active = active

            when {
                // An empty subscription table receives the server record under its server key.
                appDb.daoSubscriptions().list.isEmpty() -> {

                    //INSERT**********************************************************************
                    localSubscription.pk_subscription = pk_subscription_web
                    appDb.insertSubscription(localSubscription)
                }
                else -> {

                    // Otherwise the first local row's key is reused for the update, and the row is
                    // then moved to the server key when the local key is null or different. For
                    // example, local 3 and server 42 give an update of row 3, then
                    // updatePKSubscription(42, 3), then accounts and categories pointed at 42. The
                    // account and category update happens only in this branch.
                    val pk_subscription_local = appDb.daoSubscriptions().list[0].pk_subscription
                    localSubscription.pk_subscription = pk_subscription_local

                    appDb.updateSubscription(localSubscription)

                    if ((pk_subscription_local == null) || (pk_subscription_local != pk_subscription_web)) {

                        // UPDATE REFERENCES IN THE ROOM DATABASE********************************
                        appDb.daoSubscriptions().updatePKSubscription(
                            pk_subscription_web,
                            pk_subscription_local
                        )
                    }

                    //UPDATE ACCOUNTS AND CATEGORIES WITH THE NEW SUBSCRIPTION ID********************
                    appDb.daoAccounts().updateSubscriptionFromServer(pk_subscription_web)
                    appDb.daoCategories().updateSubscriptionFromServer(pk_subscription_web)
                }
            }

        }
    }

    private fun syncLocalPreference(jsonData: JSONObject) {

        Log.i(TAG,"syncLocalPreference()")
        val preferencesArray = getArray(jsonData, "user_preferences")

        if (preferencesArray.length() > 0) {

            //GET PREFERENCE***************************************************************
            val preference = getJsonObject(preferencesArray, 0)
            val pk_preference_server = getInt(preference, "pk_preference")
            val fk_user_server = getInt(preference, "fk_user")
            val fk_currency = getInt(preference, "fk_currency")
            val serverDate = getString(preference, "server_date")

            val preferenceEntity = EntityPreference()
            preferenceEntity.fk_user = fk_user_server

            // An empty preference table gets the server values inserted; otherwise
            // recordSynchronized receives the server key, the first local row's key, user,
            // currency and date. In both branches, user cards are then updated with
            // pk_preference_server.
            if (appDb.daoPreferences().list.isEmpty()) {

                preferenceEntity.server_date = serverDate
                preferenceEntity.pk_preference = pk_preference_server
                preferenceEntity.fk_user = fk_user_server
                preferenceEntity.fk_currency = fk_currency

                //INSERT********************************************************************
                appDb.insertPreference(preferenceEntity)
            } else {

                preferenceEntity.server_update = 0

                val pk_preference_op = appDb.daoPreferences().list[0].pk_preference

                appDb.daoPreferences().recordSynchronized(
                    pk_preference_server,
                    pk_preference_op,
                    fk_user_server,
                    fk_currency,
                    serverDate
                )
            }

            //UPDATE PREFERENCE ENTITY LOCAL WITH THE NEW PREFERENCE ID********************
            appDb.daoUserCards().updatePreferenceFromServer(pk_preference_server)
        }
    }
}
