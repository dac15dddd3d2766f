/*
 * Wraps a RequestShared response step as a Kotlin Function0, capturing the completion callback, a
 * boolean flag, the request and a JSONObject. invoke() passes those four, in that order, to a
 * static RequestShared handler picked by type and returns its result. Type 0 picks
 * onUpdateResponse, 1 picks onGetResponse, and any other value picks onInsertResponse.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestShared;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class SharedRequestInvoker implements Function0 {
    public final int type;
    public final boolean flag;
    public final RequestShared request;
    public final Services.OnFinished onFinished;
    public final JSONObject json;

    public SharedRequestInvoker(Services.OnFinished onFinished, boolean z, RequestShared requestShared, JSONObject jSONObject, int i) {
        this.type = i;
        this.onFinished = onFinished;
        this.flag = z;
        this.request = requestShared;
        this.json = jSONObject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        JSONObject jSONObject = this.json;
        RequestShared requestShared = this.request;
        boolean z = this.flag;
        Services.OnFinished onFinished = this.onFinished;
        switch (i) {
            case 0:
                return RequestShared.onUpdateResponse(onFinished, z, requestShared, jSONObject);
            case 1:
                return RequestShared.onGetResponse(onFinished, z, requestShared, jSONObject);
            default:
                return RequestShared.onInsertResponse(onFinished, z, requestShared, jSONObject);
        }
    }
}
