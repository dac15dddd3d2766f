/*
 * Builds the request body for saving a backup. getParams wraps a save_backup action around
 * getData, which pairs the user's json_update value with an array of table dumps. getTables asks
 * getTable for each name in a fixed list, and getTable fetches the rows through getJsonArray,
 * which maps each name to a DbJson query. putJson adds only non-null results to the array. JSON
 * errors are passed to captureException, and the partly filled object is still returned.
 */
package com.jalrora.gastosdiarios4.server;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.db.DbJson;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateJsonBackup extends Services {

    /**---------------------------- Variables -----------------------------------------------*/

    private static final String TAG = "CREATE_JSON_BACKUP";

    /**---------------------------- Objects -----------------------------------------------*/

    private final EntityUser entityUser;
    /**
     * Both are created in the constructor, so the user entity is read once per instance rather
     * than once per backup.
     */
    private final DbJson dbJson;

    /**---------------------------- Constructor -----------------------------------------------*/

    public CreateJsonBackup(Context context) {
        dbJson = new DbJson(context);
        entityUser = new DbQuery(context).getEntityUser();
    }

    /**---------------------------- Methods -----------------------------------------------*/

    private JSONObject getData() {
        Log.i(TAG, "getData()");
        JSONObject object = new JSONObject();
        try {
            // If this put throws, tables is never added and the result holds only what was put
            // before it.
            object.put("user_accounts", entityUser.getJson("json_update", ""));
            object.put("tables", getTables());
        } catch (JSONException error) {
            captureException(TAG, error, "getData()");
        }
        return object;
    }

    private JSONObject getTable(String table) {
        JSONArray array = getJsonArray(table);
        JSONObject object = new JSONObject();
        try {
            // Empty tables are left out of the backup
            if (array.length() == 0) {
                // Returning null here, and on a JSON error below, makes putJson skip the table, so
                // the backup lists only tables that have records.
                return null;
            }

            object.put("table", table);
            // count repeats the array length next to the records, for example 3 for a table with
            // three rows.
            object.put("count", array.length());
            object.put("records", array);
        } catch (JSONException error) {
            captureException(TAG, error, "getTable()");
            object = null;
        }
        return object;
    }

    private JSONArray getTables() {
        Log.i(TAG, "getTables()");
        JSONArray array = new JSONArray();
        // The order of these calls is the order of entries in the backup array.
        putJson(array, getTable("table_accounts"));
        putJson(array, getTable("table_budgets"));
        putJson(array, getTable("table_categories"));
        putJson(array, getTable("table_debts"));
        putJson(array, getTable("table_debts_records"));
        putJson(array, getTable("table_frequent_operations"));
        putJson(array, getTable("table_goals"));
        putJson(array, getTable("table_goals_records"));
        putJson(array, getTable("table_movements"));
        putJson(array, getTable("table_pictures"));
        putJson(array, getTable("table_subcategories"));
        putJson(array, getTable("user_preferences"));
        putJson(array, getTable("user_subscriptions"));
        putJson(array, getTable("user_cards"));
        putJson(array, getTable("banks_availables"));
        putJson(array, getTable("banks_availables_country"));
        putJson(array, getTable("banks_user"));

        return array;
    }

    private void putJson(JSONArray array, JSONObject object) {
        // Dropping null keeps empty or failed tables out of the array instead of adding a JSON
        // null entry.
        if (object != null) {
            array.put(object);
        }
    }

    /**---------------------------- Structure JSON -----------------------------------------------*/

    public JSONArray getJsonArray(String table) {
        // Any name without a case, a misspelling included, yields an empty array, which getTable
        // then leaves out.
        switch (table) {
            case "table_accounts":
                return dbJson.getAccounts();
            case "table_budgets":
                return dbJson.getBudgets();
            case "table_categories":
                return dbJson.getCategories();
            case "table_pictures":
                return dbJson.getPictures();
            case "table_subcategories":
                return dbJson.getSubcategories();
            case "table_movements":
                return dbJson.getMovements();
            case "table_frequent_operations":
                return dbJson.getFrequentOperations();
            case "user_preferences":
                return dbJson.getPreferences();
            case "table_debts":
                return dbJson.getDebts();
            case "table_debts_records":
                return dbJson.getDebtsRecords();
            case "table_goals":
                return dbJson.getGoals();
            case "table_goals_records":
                return dbJson.getGoalsRecords();
            case "user_subscriptions":
                return dbJson.getSubscriptions();
            case "user_subscriptions_shared":
                return dbJson.getSharedSubscriptions();
            case "user_subscriptions_accounts_shared":
                return dbJson.getSharedAccounts();
            case "user_cards":
                return dbJson.getUserCards();
            case "banks_availables":
                return dbJson.getAvailableBanks();
            case "banks_availables_country":
                return dbJson.getAvailableCountriesBanks();
            case "banks_user":
                return dbJson.getBankUsers();
            default:
                return new JSONArray();
        }
    }

    public JSONObject getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("get", "save_backup");
            // getData runs every table read, so all of the backup's database work happens during
            // this call.
            params.put("data", getData());
        } catch (JSONException error) {
            captureException("ROOM_DATABASE", error, "getParams()");
        }
        return params;
    }
}
