/*
 * Acts as a second device of the signed-in account by calling the backend directly. Each call logs
 * in again for a fresh token. Movements are saved straight to the server without touching this
 * device's local rows, and what the server holds is read back through sync-all or login.
 */
package com.jalrora.gastosdiarios4.server

import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.backendPost
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue

/** Another device of SignedInUser's account, talking to the backend's stand-in over its own session. */
object OtherDevice {

    /**
     * Logs in with the account's email and password and returns the session token found at
     * data.token. It is called again for each request.
     */
    private fun token(): String = backendPost("/token-default", "user-login",
        JSONObject().put("email", SignedInUser.EMAIL).put("password", SignedInUser.PASSWORD), "default")
        .getJSONObject("data").getString("token")

    /** Saves a movement (today, on this device's selected account) as the other device's app does. */
    fun saveMovement(amount: Double, sign: String) {
        val db = SignedInUser.db
        val today = java.time.LocalDate.now().toString()
        val record = EntityMovement().apply {
            this.amount = amount; this.sign = sign; date = today; date_time = "$today 10:00:00"; status = 1
            // The keys come from this device's local database: the selected account and the first
            // category with the same sign, so the server row points at records that exist.
            fk_account = db.daoAccounts().getList().first { it.selected == 1 }.pk_account
            fk_category = db.daoCategories().getList().first { it.sign == sign }.pk_category
            fk_user = DbQuery(SignedInUser.app).fkUser
        }.getJson("insert", false)
        // The insert sends an empty picture list, and the test fails unless the server answers
        // success.
        assertTrue(backendPost("/table-movements", "movement-insert", JSONObject().put("record", record)
            .put("pictures", JSONObject().put("names", JSONArray())), token()).getBoolean("success"))
    }

    /** The rows of a table the server holds for the user, as another device's sync-all reads them. */
    fun rows(table: String): List<JSONObject> {
        // data holds one array per table, looked up by the name passed in table.
        val rows = backendPost("/sync", "sync-all", JSONObject(), token()).getJSONObject("data").getJSONArray(table)
        return (0 until rows.length()).map { rows.getJSONObject(it) }
    }

    /** The user as the server holds it. */
    fun user(): JSONObject = backendPost("/token-default", "user-login",
        JSONObject().put("email", SignedInUser.EMAIL).put("password", SignedInUser.PASSWORD), "default")
        .getJSONObject("data").getJSONObject("user_accounts")

}
