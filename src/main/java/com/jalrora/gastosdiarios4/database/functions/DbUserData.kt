/*
 * Replaces the local user data with the data in a server response. insert clears the tables and
 * counters, then reads the user, subscription, preference and currency sections from the
 * response's "data" object. It stores the token and user key in shared preferences, writes the
 * rows to the database and reports the outcome through OnSearchFinished. saveCurrencies splits the
 * incoming currencies by whether their primary key already exists, then inserts the new ones and
 * updates the rest.
 */
package com.jalrora.gastosdiarios4.database.functions

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.ads_next_gen.InterstitialAdPolicy
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONArray
import org.json.JSONObject

class DbUserData(
    val context: Context
): Services() {

    companion object {
        const val TAG = "DB_INSERT"

    }

    private val db = AppDB.getInstance(context)

    /**
     * Empties the database tables with clearTables(false) and resets both the stored preferences
     * and the contents of DbCounters, so the response is written into a blank store.
     */
    private fun clearAllTables () {
        db.clearTables(false)

        DbCounters(context).apply {
            resetPreferences()
            clear()
        }
    }

    /**
     * key_token is overwritten on every call. fk_user_sync is written only while it still holds 0,
     * its unset default, so the first user saved keeps that slot and later users do not replace
     * it.
     */
    private fun saveToken (pkUser: Int, token: String) {
        with(context.getPreferences().edit()) {
            putString("key_token", token)
            apply()
        }

        Log.i("X-TOKEN", "saveToken()")

        if (context.getPreferences().getInt("fk_user_sync", 0) == 0){
            with(context.getPreferences().edit()) {
                putInt("fk_user_sync", pkUser)
                apply()
            }
        }
    }

    fun insert(response: JSONObject?, listener: OnSearchFinished) {
        Log.i(TAG, "DbUserData.insert()")

        // This runs before the null check, so a null response still leaves the tables and counters
        // empty.
        clearAllTables()

        when (response) {
            null -> listener.onSearch(false,"userData(): response is null",false, 0, false)
            else -> {
                // First, retrieve all parameters from the response
                val data = getJsonObject(response, "data")
                val jsUser = getJsonObject(data, "user_accounts")
                val jsSub = getJsonObject(data, "user_subscriptions")
                val jsPref = getJsonObject(data, "user_preferences")
                val jsCurrencies = getJsonArray(data, "table_currencies")

                // Second, compact JSONObject parameters into Entity Objects
                val user = EntityUser(jsUser)
                val subscription = EntitySubscription(jsSub)
                val preference = EntityPreference(jsPref)

                // Third, save the user creation date
                InterstitialAdPolicy.saveUserCreationDate(context, jsUser)

                // Fourth, save the user's token using SharedPreferences
                saveToken(user.pk_user!!, getToken(data))

                // Fifth, change the value of the owner to 1 to mark the user as owner.
                user.owner = 1
                context.getPreferences().edit {
                    putInt("pk_user", user.pk_user!!)
                }

                // Sixth, insert all the data into the database.
                db.insertUser(user)
                // The rows are written as user, subscription, currencies, then preference, because
                // user_preferences has foreign keys to user_accounts and table_currencies.
                db.insertSubscription(subscription)
                saveCurrencies(jsCurrencies)
                db.insertPreference(preference)

                listener.onSearch(true,"",true,user.pk_user!!,false)
            }
        }
    }

    /**
     * An empty array writes nothing. Otherwise each element becomes an EntityCurrency, and
     * pk_currency decides whether it is inserted or updated.
     */
    fun saveCurrencies(jsonArray: JSONArray) {
        Log.i(TAG, "saveCurrencies()")

        if (jsonArray.length() > 0) {
            val length = jsonArray.length()
            val currencies: MutableList<EntityCurrency> = mutableListOf()

            (0 until length).forEach { i ->
                currencies.add(EntityCurrency(getJsonObject(jsonArray, i)))
            }

            // Collect exist and not exist objects to save in the database.
            val update: MutableList<EntityCurrency> = mutableListOf()
            val insert: MutableList<EntityCurrency> = mutableListOf()

            for (currency in currencies){
                // This runs one exist query for each currency. A key repeated in the array goes to
                // the same list both times, because nothing is written until the loop ends.
                when (db.daoCurrencies().exist(currency.pk_currency)) {
                    true -> update.add(currency)
                    else -> insert.add(currency)
                }
            }

            // This only renames the two lists; exist is update and notExist is insert.
            val (exist, notExist) = Pair(update,insert)

            db.insertCurrencies(notExist)
            db.updateCurrencies(exist)
        }
    }
}
