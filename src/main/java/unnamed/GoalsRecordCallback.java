/*
 * Turns a server response for a goal record into a call on RequestGoalsRecords, acting as a
 * two-argument Kotlin callback. The request, the record and the completion listener are captured
 * at construction, and invoke adds the JSON response and the success flag.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestGoalsRecords;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class GoalsRecordCallback implements Function2 {
    public final int type;
    public final EntityGoalRecord record;
    public final Services.OnFinished onFinished;
    public final RequestGoalsRecords request;

    public GoalsRecordCallback(RequestGoalsRecords request, EntityGoalRecord record, Services.OnFinished onFinished, int type) {
        this.type = type;
        this.record = record;
        this.onFinished = onFinished;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object response, Object success) {
        int type = this.type;
        RequestGoalsRecords request = this.request;
        EntityGoalRecord record = this.record;
        Services.OnFinished onFinished = this.onFinished;
        JSONObject json = (JSONObject) response;
        // The second argument must be a non-null Boolean; unboxing null here throws
        // NullPointerException.
        boolean booleanValue = ((Boolean) success).booleanValue();
        // Type 0 goes to insertSyncCallback; any other type goes to updateSyncCallback.
        switch (type) {
            case 0:
                return RequestGoalsRecords.insertSyncCallback(request, record, onFinished, json, booleanValue);
            default:
                return RequestGoalsRecords.updateSyncCallback(request, record, onFinished, json, booleanValue);
        }
    }
}
