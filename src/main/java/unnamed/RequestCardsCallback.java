/*
 * Adapts a server response to a Kotlin two-argument function that routes it to one of three
 * RequestCards handlers. The request object and the caller's finish callback are captured at
 * construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestCards;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class RequestCardsCallback implements Function2 {
    // Selects which response handler is called
    public final int type;
    public final RequestCards requestCards;
    public final Services.OnFinished onFinished;

    public RequestCardsCallback(RequestCards requestCards, Services.OnFinished onFinished, int type) {
        this.type = type;
        this.requestCards = requestCards;
        this.onFinished = onFinished;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object response, Object success) {
        int i = this.type;
        Services.OnFinished onFinished = this.onFinished;
        RequestCards requestCards = this.requestCards;
        JSONObject json = (JSONObject) response;
        boolean booleanValue = ((Boolean) success).booleanValue();
        switch (i) {
            case 0:
                return RequestCards.handleInsertDefaultResponse(onFinished, booleanValue, requestCards, json);
            case 1:
                return RequestCards.handleGetListResponse(onFinished, booleanValue, requestCards, json);
            default:
                return RequestCards.handleUpdateListResponse(onFinished, booleanValue, requestCards, json);
        }
    }
}
