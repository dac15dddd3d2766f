/*
 * Wraps a RequestCards completion step as a Kotlin Function0. The constructor captures the
 * completion callback, a boolean flag, the request, a JSONObject and a type code. invoke() passes
 * the first four to one of three static RequestCards methods chosen by type and returns that
 * method's result unchanged. The handlers receive the values in the order callback, flag, request,
 * JSON.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestCards;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class CardsRequestInvoker implements Function0 {
    public final int type;
    public final boolean flag;
    public final RequestCards request;
    public final Services.OnFinished onFinished;
    public final JSONObject json;

    public CardsRequestInvoker(Services.OnFinished onFinished, boolean z, RequestCards requestCards, JSONObject jSONObject, int i) {
        this.type = i;
        this.onFinished = onFinished;
        this.flag = z;
        this.request = requestCards;
        this.json = jSONObject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        JSONObject jSONObject = this.json;
        RequestCards requestCards = this.request;
        boolean z = this.flag;
        Services.OnFinished onFinished = this.onFinished;
        // Type 0 picks notifyInsertDefaultDone, 1 picks notifyUpdateListDone, and any other value
        // picks notifyGetListDone.
        switch (i) {
            case 0:
                return RequestCards.notifyInsertDefaultDone(onFinished, z, requestCards, jSONObject);
            case 1:
                return RequestCards.notifyUpdateListDone(onFinished, z, requestCards, jSONObject);
            default:
                return RequestCards.notifyGetListDone(onFinished, z, requestCards, jSONObject);
        }
    }
}
