/*
 * Kotlin Function2 that receives a server reply as a JSONObject plus a Boolean success flag. It
 * forwards both, with the stored callback and request, to the insert, update, delete or list
 * response handler picked by kind, and returns whatever that handler returns.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentOperations;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class RequestOperationHandler implements Function2 {
    public final int kind;
    public final Services.OnFinished finished;
    /**
     * The request object is the third handler argument, after the callback and the success flag.
     */
    public final RequestFrequentOperations operations;

    public RequestOperationHandler(RequestFrequentOperations requestFrequentOperations, Services.OnFinished onFinished, int i) {
        this.kind = i;
        this.operations = requestFrequentOperations;
        this.finished = onFinished;
    }

    /**
     * A null second argument throws NullPointerException on unboxing. A first argument that is not
     * a JSONObject throws ClassCastException, so a null JSONObject is the only empty response that
     * reaches a handler.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        JSONObject response = (JSONObject) obj;
        boolean success = ((Boolean) obj2).booleanValue();
        int i = this.kind;
        Services.OnFinished onFinished = this.finished;
        RequestFrequentOperations requestFrequentOperations = this.operations;
        switch (i) {
            case 0:
                return RequestFrequentOperations.onInsertResponse(onFinished, success, requestFrequentOperations, response);
            case 1:
                return RequestFrequentOperations.onUpdateResponse(onFinished, success, requestFrequentOperations, response);
            case 2:
                return RequestFrequentOperations.onDeleteResponse(onFinished, success, requestFrequentOperations, response);
            // Kind 3 and every other unlisted value are treated as a list response.
            default:
                return RequestFrequentOperations.onListResponse(onFinished, success, requestFrequentOperations, response);
        }
    }
}
