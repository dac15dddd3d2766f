/*
 * Turns a server response into a Kotlin two-argument function that hands it to one of three
 * RequestShared sync handlers. The request object and the caller's finish callback are captured at
 * construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestShared;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class RequestSharedCallback implements Function2 {
    // Selects which response handler is called
    public final int type;
    public final RequestShared requestShared;
    public final Services.OnFinished onFinished;

    public RequestSharedCallback(RequestShared requestShared, Services.OnFinished onFinished, int type) {
        this.type = type;
        this.requestShared = requestShared;
        this.onFinished = onFinished;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object response, Object success) {
        int i = this.type;
        Services.OnFinished onFinished = this.onFinished;
        RequestShared requestShared = this.requestShared;
        JSONObject json = (JSONObject) response;
        boolean booleanValue = ((Boolean) success).booleanValue();
        switch (i) {
            case 0:
                return RequestShared.onUpdateSync(onFinished, booleanValue, requestShared, json);
            case 1:
                return RequestShared.onInsertSync(onFinished, booleanValue, requestShared, json);
            default:
                return RequestShared.onGetSync(onFinished, booleanValue, requestShared, json);
        }
    }
}
