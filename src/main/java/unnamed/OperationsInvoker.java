/*
 * Defers one of two post-sync operations on the frequent-operations database as a no-argument
 * function, capturing the database, a JSON response and a follow-up function.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.db.DbFrequentOperations;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class OperationsInvoker implements Function0
{
    public final int mode;
    public final JSONObject json;
    public final Function0 function;
    public final DbFrequentOperations db;

    public OperationsInvoker(DbFrequentOperations db, JSONObject response, Function0 param, int mode)
    {
        this.mode = mode;
        this.db = db;
        this.json = response;
        this.function = param;
    }

    public final Object invoke()
    {
        // Mode 0 runs the all-items variant; any other value runs the single-item one.
        switch (mode)
        {
            case 0:
                return DbFrequentOperations.executeAllAfterSync(db, json, function);
            default:
                return DbFrequentOperations.executeOneAfterSync(db, json, function);
        }
    }
}
