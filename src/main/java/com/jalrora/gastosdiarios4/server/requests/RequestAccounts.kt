/*
 * Sends account events to the server and, when the server answers, copies the records it returns
 * into the local database before telling the caller how it went. Insert and update put the account
 * record in the request. They also add its currency as a pending insert when that currency's
 * server_insert flag is 1. The reply then goes through syncLocal, which updates the currency first
 * and the account second. Reset and currency changes hand the reply's data to DbAccounts instead.
 * In those two, the listener fires only from that class's completion callback.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.db.DbAccounts
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONArray
import org.json.JSONObject

@Suppress("FunctionName")
class RequestAccounts(val context: Context) : Services() {
    companion object {
        const val TAG = "REQUEST_ACCOUNTS"
        const val FK_ACCOUNTS = "fk_accounts"
        /**
         * The getter is evaluated on each access, so the address follows whatever
         * Services.URL_ROOT holds at that moment.
         */
        val URL get() = "${Services.URL_ROOT}/table-accounts"
    }

    private val db = AppDB.getInstance(context)

    /**
     * The account record comes from getJson(type). A currency with server_insert 1 is added under
     * pendings.table_currencies. With server_insert 0, or no local currency, data carries only
     * "record".
     */
    private fun getParamsAccount(event: String, type: String, accountEntity: EntityAccount): JSONObject {
        val currencyEntity =  db.daoCurrencies().get(accountEntity.fk_currency)
        val pendingsJSON = JSONObject().also { pendingsObj ->
            currencyEntity?.takeIf { it.server_insert == 1 }?.let {
                pendingsObj.put("table_currencies", it.getJson("insert"))
            }
        }

        val dataJSON = JSONObject().apply {
            put("record", accountEntity.getJson(type))
            // The pendings key is left out entirely when pendingsJSON is empty, rather than sent
            // as an empty object.
            if (pendingsJSON.length() > 0) {
                put("pendings", pendingsJSON)
            }
        }

        return getParams(event, dataJSON)
    }

    /**
     * Builds the event/data pair by hand rather than through getParams. Accounts with pk_account 3
     * and 7 become fk_accounts [3,7].
     */
    private fun getParamsCurrencies(fkCurrency: Int, listAccounts: List<EntityAccount>): JSONObject {
        val fkAccounts = listAccounts.map { it.pk_account }

        val event = "account-update-currencies"

        val data = JSONObject().apply {
            put("fk_preference", DbQuery(context).getFkPreference())
            put("fk_currency", fkCurrency)
            put("fk_user", DbQuery(context).getFkUser())
            put(FK_ACCOUNTS, JSONArray(fkAccounts))
        }

        return JSONObject().apply {
            put("event", event)
            put("data", data)
        }
    }

    /**
     * The account is read locally, and each of the three ids below must be non-null, or the !!
     * throws before any request is made.
     */
    private fun getParamsReset(pkAccount: Int): JSONObject {
        val accountEntity = db.daoAccounts().get(pkAccount)

        val event = "account-reset"

        val data = JSONObject().apply {
            put("pk_account", accountEntity.pk_account!!)
            put("fk_user", accountEntity.fk_user!!)
            put("fk_subscription", accountEntity.fk_subscription!!)
        }

        return JSONObject().apply {
            put("event", event)
            put("data", data)
        }
    }

    private fun syncCurrency(accountEntity: EntityAccount, data: JSONObject) {
        Log.i(TAG, "syncCurrency()")

        // An empty table_currencies object means the server returned no currency, and nothing
        // local is touched.
        val currencyJSON = getJsonObject(data, "table_currencies")
        val oldCurrency = db.daoCurrencies().get(accountEntity.fk_currency)

        if (currencyJSON.length() > 0) {
            val newCurrency = EntityCurrency(currencyJSON)

            if (oldCurrency != null) {
                db.updateCurrency(newCurrency, oldCurrency)
                Log.i(TAG, "Currency updated!")
            } else {
                db.insertCurrency(newCurrency)
                Log.i(TAG, "Currency inserted!")
            }

            // This runs only when a local currency existed. Its pk_currency and the server's
            // pk_currency are handed to syncFkCurrency after the currency row is written.
            oldCurrency?.let { db.daoAccounts().syncFkCurrency(it.pk_currency, newCurrency.pk_currency) }

        } else {
            Log.i(TAG, "No currency to sync!")
        }
    }

    // Actualiza la cuenta local (y su moneda) con los datos devueltos por el servidor.
    private fun syncLocal(accountEntity: EntityAccount, response: JSONObject, status: Boolean, listener: OnFinished) {
        Log.i(TAG, "syncLocal()")

        // On a false status nothing local changes, but the listener is still called below with the
        // server message.
        if (status) {
            val data = getJsonObject(response, "data")
            val newAccountEntity = EntityAccount(getJsonObject(data, "table_accounts"))

            // The currency is looked up through the old entity's fk_currency, so this must run
            // before the account row is replaced.
            syncCurrency(accountEntity, data)
            db.updateAccount(newAccountEntity, accountEntity)
        }

        val message = getMessage(response)
        listener.onFinish(status, message)
    }

    /**
     * The listener is passed to send as well as being captured for syncLocal.
     */
    fun insert(entity: EntityAccount, listener: OnFinished) {
        Log.i(TAG, "insert()")

        val params = getParamsAccount("account-insert", "insert", entity)
        send(context, URL, params, { response: JSONObject, status: Boolean ->
            syncLocal(entity, response, status, listener)
        }, listener)
    }

    fun update(entity: EntityAccount, listener: OnFinished) {
        Log.i(TAG, "update()")

        val params = getParamsAccount("account-update", "update", entity)
        send(context, URL, params, { response: JSONObject, status: Boolean ->
            syncLocal(entity, response, status, listener)
        }, listener)
    }

    /**
     * Only pk_account and fk_user are sent. The reply still goes through syncLocal, so on success
     * it must contain table_accounts.
     */
    fun disable(entity: EntityAccount, listener: OnFinished) {
        Log.i(TAG, "disable()")

        val data = JSONObject().apply {
            put("pk_account", entity.pk_account!!)
            put("fk_user", entity.fk_user!!)
        }

        val params = getParams("account-disable", data)
        send(context, URL, params, { response: JSONObject, status: Boolean ->
            syncLocal(entity, response, status, listener)
        }, listener)
    }

    fun reset(pkAccount: Int, listener: OnFinished) {
        Log.i(TAG, "reset()")

        val params = getParamsReset(pkAccount)

        send(

            context,

            URL,

            params,

            { response: JSONObject, status: Boolean ->

                val data = getJsonObject(response, "data")

                // The listener is called only from DbAccounts.reset's completion block, with the
                // status from the response, whatever that status is.
                DbAccounts(context).reset(data) {
                    listener.onFinish(status, getMessage(response))
                }

            },

            listener

        )

    }

    /**
     * Sends through RequestManager directly with 10000 as the timeout argument. Its second handler
     * reports status true along with the message.
     */
    fun updateCurrency(fkCurrency: Int, listAccounts: List<EntityAccount>, listener: OnFinished) {
        Log.i(TAG, "updateCurrency()")

        val params = getParamsCurrencies(fkCurrency, listAccounts)

        RequestManager(context).send(
            URL,
            params,
            10000,

            { response: JSONObject, status: Boolean, message: String ->
                val data = getJsonObject(response, "data")
                // The listener waits until updateCurrencies has finished applying the returned
                // data.
                DbAccounts(context).updateCurrencies(data) {
                    listener.onFinish(status, message)
                }
            },

            { message: String ->
                listener.onFinish(true, message)
            },

            { e: Exception ->
                listener.onFinish(false, "send(): " + e.message)
            }
        )

    }

}
