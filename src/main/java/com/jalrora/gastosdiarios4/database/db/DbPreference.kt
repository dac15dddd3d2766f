/*
 * Applies preference records to the local preferences table via AppDB. insert takes the preference
 * straight from the given JSON and refuses a null or already-stored pk, logging an error. update
 * reads the nested user_preferences object and reconciles it with a pending request or the
 * existing local row. Both call the callback whether or not anything was written.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

//Process local database updates to preferences table.
class DbPreference(val context: Context): Services() {
    private val db = AppDB.getInstance(context)

    fun insert(json: JSONObject, onCallback: () -> Unit) {
        val preference = EntityPreference(json)
        if(preference.pk_preference != null){
            if(db.daoPreferences().get(preference.pk_preference) == null){
                Log.i(TAG, "insert(): $preference")
                db.insertPreference(preference)
            }else{
                Log.e(TAG, "insert(): Preference already exists in local database.")
            }
        } else {
            Log.e(TAG, "insert(): pk_preference is null.")
        }
        onCallback()
    }

    /**
     * A pending request for request_id supplies the old preference to replace. Otherwise the local
     * row with the same pk is updated, or the preference is inserted if none exists.
     */
    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val preference = EntityPreference(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "update(): $preference")
        val listPendingRequests = PendingRequest.get(requestId)

        if (listPendingRequests != null) {
            val preferenceOldId = listPendingRequests[0].entity as EntityPreference
            db.updatePreference(preference, preferenceOldId)
        } else {
            val getCurrentPreference = db.daoPreferences().get(preference.pk_preference)
            if(getCurrentPreference != null){
                db.updatePreference(preference, getCurrentPreference)
            }else{
                db.insertPreference(preference)
            }
        }
        onCallback()
    }

    companion object{
        const val TAG = "DB_PREFERENCES"

        const val TABLE_NAME = "user_preferences"
        const val PK_KEY = "pk_preference"
    }
}
