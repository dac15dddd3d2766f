/*
 * Binds a RequestFrequentOperations, the frequent operation being sent and a finish callback into
 * a Kotlin two-argument function. A request calls it back with the server's JSON reply and a
 * success flag. classId decides whether the reply goes to the insert handler or the update
 * handler. Both handlers get the same three captured values plus the two received ones, and their
 * result is returned as the function's result.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentOperations;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class FrequentOperationCallback implements Function2 {
    // 0 handles an insert response, anything else an update response.
    public final int classId;
    public final RequestFrequentOperations requests;
    public final EntityFrequentOperation operation;
    public final Services.OnFinished onFinished;

    public FrequentOperationCallback(RequestFrequentOperations requestFrequentOperations, EntityFrequentOperation entityFrequentOperation, Services.OnFinished onFinished, int i) {
        this.classId = i;
        this.requests = requestFrequentOperations;
        this.operation = entityFrequentOperation;
        this.onFinished = onFinished;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Services.OnFinished onFinished = this.onFinished;
        EntityFrequentOperation entityFrequentOperation = this.operation;
        RequestFrequentOperations requestFrequentOperations = this.requests;
        // The first argument must be a JSONObject and the second a Boolean. Other types throw
        // ClassCastException, and a null second argument throws NullPointerException when it is
        // unboxed, before any handler runs.
        JSONObject jSONObject = (JSONObject) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        switch (i) {
            case 0:
                return RequestFrequentOperations.onInsertResponse(requestFrequentOperations, entityFrequentOperation, onFinished, jSONObject, booleanValue);
            default:
                return RequestFrequentOperations.onUpdateResponse(requestFrequentOperations, entityFrequentOperation, onFinished, jSONObject, booleanValue);
        }
    }
}
