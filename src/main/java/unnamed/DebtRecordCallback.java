/*
 * Adapts a response handler for debt-record server requests into a Kotlin Function2 that receives
 * a JSON body and a success flag. Type 0 routes to the insert callback and any other type to the
 * update callback. Each handler gets the request object, the record and the completion listener
 * captured at construction, followed by the two invoke arguments.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestDebtsRecords;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class DebtRecordCallback implements Function2 {
    public final int type;
    public final RequestDebtsRecords requests;
    public final EntityDebtRecord record;
    public final Services.OnFinished onFinished;

    public DebtRecordCallback(RequestDebtsRecords requestDebtsRecords, EntityDebtRecord entityDebtRecord, Services.OnFinished onFinished, int i) {
        this.type = i;
        this.requests = requestDebtsRecords;
        this.record = entityDebtRecord;
        this.onFinished = onFinished;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        Services.OnFinished onFinished = this.onFinished;
        EntityDebtRecord entityDebtRecord = this.record;
        RequestDebtsRecords requestDebtsRecords = this.requests;
        // The first argument must be a JSONObject or null, or this cast throws ClassCastException
        // before the switch runs.
        JSONObject body = (JSONObject) obj;
        // Unboxing the Boolean throws NullPointerException if the second argument is null.
        boolean success = (Boolean) obj2;
        switch (i) {
            case 0:
                return RequestDebtsRecords.insertCallback(requestDebtsRecords, entityDebtRecord, onFinished, body, success);
            default:
                return RequestDebtsRecords.updateCallback(requestDebtsRecords, entityDebtRecord, onFinished, body, success);
        }
    }
}
