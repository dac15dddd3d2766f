/*
 * Applies user preference records from the server to the local database. getPkPreferenceLocal
 * reads the pk of the first local row, and syncArray uses it to decide, for the main preference,
 * whether to update it, overwrite the row stored under pk 0, or insert. insert adds a row only for
 * a new pk. update and updatePending update or insert by pk, and updatePending first prefers the
 * entity saved in PendingRequest.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getJsonLength

class DbPreferences(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)

    companion object{
        const val TAG = "DB_PREFERENCES"
        const val TABLE_NAME = "user_preferences"
        const val PK_KEY = "pk_preference"
    }

    /**
     * Returns -1 when the table is empty; when there are several rows, only the first returned by
     * getList counts.
     */
    private fun getPkPreferenceLocal(): Int{
        val listPreferences = db.daoPreferences().getList()
        return listPreferences.firstOrNull()?.pk_preference ?: -1
    }

    fun insert(json: JSONObject, onCallback: () -> Unit){
        val preference = EntityPreference(json)

        preference.pk_preference?.let { pk_preference ->
            val isExist = db.daoPreferences().get(pk_preference) == null

            if(isExist) {
                Log.i(TAG, "insert(): $preference")
                db.insertPreference(preference)
            } else
                Log.e(TAG, "insert(): Preference already exists in local database.")
        } ?: Log.e(TAG, "insert(): pk_preference is null.")

        onCallback()
    }

    /**
     * With isMain, each server preference is compared with the single local pk, which is read once
     * before the loop. The same pk updates by pk, a local pk of 0 has that row updated with the
     * server data, and anything else is inserted. Example: an empty table gives -1, so server pk 5
     * is inserted; a local pk of 0 with server pk 5 gives updatePreference(server 5, local 0).
     */
    fun syncArray(jsonPreferences: JSONArray, isMain: Boolean, onCallback: () -> Unit){
        if(jsonPreferences.length() > 0){
            Log.i(TAG, "DbPreference.syncArray()")
            val pk_preference_local = getPkPreferenceLocal()

           for(i in 0 until jsonPreferences.length()){
                val entityServer = EntityPreference(getJsonObject(jsonPreferences, i))

                if(isMain){ //update => main_preference
                    if(entityServer.pk_preference != null && pk_preference_local == entityServer.pk_preference){
                        db.updatePreference(entityServer)
                    }else{
                        //local => 0, update => server
                        if(pk_preference_local == 0){
                            // The 0 came from an existing row, so get(0) is expected to find it;
                            // the !! throws if it returns null.
                            val preference_local = db.daoPreferences().get(pk_preference_local)!!
                            db.updatePreference(entityServer, preference_local)
                        }else //local != 0, insert => server
                            db.insertPreference(entityServer)
                    }
                }
                else{
                    // Without isMain, the row is updated when its pk exists and inserted
                    // otherwise.
                    val exist = db.daoPreferences().exist(entityServer.pk_preference)
                    if(exist) db.updatePreference(entityServer)
                    else db.insertPreference(entityServer)
                }
            }
        }
        onCallback()
    }

    /**
     * Acts only when pk_preference is greater than 0; a null or non-positive pk only runs
     * onCallback.
     */
    fun update(jsonData: JSONObject, onCallback: () -> Unit){
        val lengthJSON = jsonData.getJsonLength(onCallback)

        if(lengthJSON > 0){
            Log.i(TAG, "DbPreferences.update()")

            val jsonPreferences = getJsonObject(jsonData, "user_preferences")
            val entityServer = EntityPreference(jsonPreferences)

            Log.i(TAG, "entityServer: $entityServer")

            entityServer.pk_preference?.let { pk_preference ->
                if(pk_preference > 0){
                    val preference = db.daoPreferences().get(entityServer.pk_preference)

                    if(preference != null){
                        db.updatePreference(entityServer, preference)
                    }else{
                        db.insertPreference(entityServer)
                    }
                }
            }
        }
        onCallback()
    }

    /**
     * Unlike update, it does not check getJsonLength before reading "request_id" and the nested
     * "user_preferences" object. The first pending entry is cast to EntityPreference; with no
     * pending entry, it updates or inserts by pk.
     */
    fun updatePending(jsonData: JSONObject, onCallback: () -> Unit){
        val request_id = getString(jsonData, "request_id")
        val jsonPreferences = getJsonObject(jsonData, "user_preferences")
        val entityServer = EntityPreference(jsonPreferences)

        Log.i(TAG, "entityServer: $entityServer")

        val listRequest = PendingRequest.get(request_id)
        if(listRequest != null){
            val entity = listRequest[0].entity as EntityPreference
            db.updatePreference(entityServer, entity)
        }else{
            val preference = db.daoPreferences().get(entityServer.pk_preference)

            if(preference != null){
                db.updatePreference(entityServer, preference)
            }else{
                db.insertPreference(entityServer)
            }
        }
        onCallback()
    }

}
