/*
 * Builds the JSON bodies and header map that a sync client sends to a server on behalf of the user
 * stored in the local database. The constructor reads that user once through DbQuery and keeps its
 * key and email, falling back to 0 and null when there is none. Each params property calls
 * getJsonData1 or getJsonMovements once per action. Those in turn call getJsonArray for each
 * table, which hands the work to DbJson. Every property getter builds a new object on each read,
 * so each read queries the database again.
 */
package com.jalrora.gastosdiarios4.server_3

import android.content.Context
import android.content.SharedPreferences

import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.db.DbJson
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.utils.Functions

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Parameters(val context: Context) : Services() {

   private val TAG = "PARAMETERS"
   private val USER_ID = "user-id"

   private val dbJson: DbJson
   private val dbQuery: DbQuery
   private val entityUser: EntityUser?
   private var preferences: SharedPreferences
   private var pk_user: Int
   private var email: String?

   init {
      dbJson = DbJson(context)
      dbQuery = DbQuery(context)
      entityUser = dbQuery.entityUser
      preferences = Functions(context).getSharedPreferences()
      // The key becomes 0 both when there is no stored user and when the user's pk_user is null.
      pk_user = if(entityUser!=null) entityUser.pk_user ?: 0 else 0
      email = if(entityUser!=null) entityUser.email else null
   }

   /**
    * Maps a table key to DbJson's rows for the given action. Any key not listed gives an empty
    * array instead of an error, so a misspelled key silently sends no rows for that table.
    */
   private fun  getJsonArray(action: String, table: String) : JSONArray {
      return when(table) {
         "table_accounts" -> { dbJson.getAccounts(action) }
         "table_budgets" -> { dbJson.getBudgets(action) }
         "table_categories" ->{ dbJson.getCategories(action) }
         "table_subcategories" ->{ dbJson.getSubcategories(action) }
         "table_movements" ->{ dbJson.getMovements(action) }
         "table_debts" -> { dbJson.getDebts(action) }
         "table_debts_records" -> { dbJson.getDebtsRecords(action) }
         "table_goals" -> { dbJson.getGoals(action) }
         "table_goals_records" -> { dbJson.getGoalsRecords(action) }
         "table_frequent_operations" ->{ dbJson.getFrequentOperations(action) }
         "table_pictures" -> { dbJson.getPictures(action) }
         "table_cards" -> { dbJson.getCards(action) }
         "user_preferences" -> { JSONArray(listOfNotNull(dbQuery.entityPreference?.getJson(action))) }
         else -> JSONArray()
      }
   }

   /**
    * The keys put here are the same strings getJsonArray matches on, so renaming one on either
    * side makes that table go out as an empty array.
    */
   private fun getJsonData1(action: String): JSONObject {
      val jsonData = JSONObject()
      jsonData.put("table_accounts", getJsonArray(action,"table_accounts"))
      jsonData.put("table_categories", getJsonArray(action,"table_categories"))
      jsonData.put("table_subcategories", getJsonArray(action,"table_subcategories"))
      jsonData.put("table_budgets", getJsonArray(action,"table_budgets"))
      jsonData.put("table_debts", getJsonArray(action,"table_debts"))
      jsonData.put("table_debts_records", getJsonArray(action,"table_debts_records"))
      jsonData.put("table_goals", getJsonArray(action,"table_goals"))
      jsonData.put("table_goals_records", getJsonArray(action,"table_goals_records"))
      jsonData.put("table_frequent_operations", getJsonArray(action,"table_frequent_operations"))
      // Cards and user preferences go only into the update payload. The preference is sent as a
      // one-row array, and an empty one when the user has none.
      if(action=="update"){
         jsonData.put("table_cards", getJsonArray(action, "table_cards"))
         jsonData.put("user_preferences", getJsonArray(action, "user_preferences"))
      }
      return jsonData
   }

   /**
    * Movements and pictures are sent in their own payload through paramsData2, apart from the
    * tables in getJsonData1.
    */
   private fun getJsonMovements(action:String) : JSONObject {
      val jsonData = JSONObject()
      jsonData.put("table_movements", getJsonArray(action,"table_movements"))
      jsonData.put("table_pictures", getJsonArray(action,"table_pictures"))
      return jsonData
   }

   val headersMultiPart : Map<String, String?>
      get() {
         // A missing token becomes an empty string, and the header is still sent.
         val token = preferences.getString("key_token", "")
         val headers= HashMap<String, String?>()
            headers["request"]="aws_file"
            headers["x-token"]=token
            headers["email"]=email
            // The user id is sent as text, so it is "0" when no user is stored.
            headers[USER_ID]=pk_user.toString()
         return headers
      }

   /**
    * If put throws, the error goes to captureException and the partly filled object is still
    * returned.
    */
   val JSONAuth: JSONObject
      get() {
         val jsonObject = JSONObject()
         try {
            jsonObject.put("email", email)
            jsonObject.put("user_id", pk_user.toString())
         } catch (ex: JSONException) {
            captureException(TAG,ex,"getJSONAuth()")
         }
         return jsonObject
      }

   //PARAMETROS PARA SINCRONIZACION DE ACCOUNTS
   val paramsData1:JSONObject get() {
      val jsonObject = JSONObject()
      try {
         jsonObject.put("data_insert", getJsonData1("insert"))
         jsonObject.put("data_update",getJsonData1("update"))
         // Deletions are a single list of rows marked for delete, not one list per table like the
         // insert and update sections.
         jsonObject.put("data_delete",dbJson.getMarkedForDelete())
      } catch (ex: JSONException) {
         captureException(TAG,ex,"getParamsData1()")
      }
      return jsonObject
   }

   //PARAMETROS PARA SINCRONIZACION DE MOVEMENTS
   val paramsData2:JSONObject get() {
      val jsonObject = JSONObject()
      try {
         jsonObject.put("data_insert", getJsonMovements("insert"))
         jsonObject.put("data_update",getJsonMovements("update"))
      } catch (ex: JSONException) {
         captureException(TAG,ex,"getParamsData2()")
      }
      return jsonObject
   }

}
