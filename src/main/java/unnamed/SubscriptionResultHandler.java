/*
 * Adapts a two-argument callback, taking a JSON response and a Boolean, to one of two
 * RequestSubscriptions handlers. The request, the subscription and the completion callback are
 * bound at construction. Type 0 handles the keys response and any other type handles the
 * subscription response, and the handler's return value goes back to the caller.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestSubscriptions;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class SubscriptionResultHandler implements Function2 {

    public final int type;

    public final RequestSubscriptions request;

    public final EntitySubscription subscription;

    public final Services.OnFinished finished;

    public SubscriptionResultHandler(RequestSubscriptions requestSubscriptions, EntitySubscription subscription, Services.OnFinished finished, int i) {
        this.type = i;
        this.request = requestSubscriptions;
        this.subscription = subscription;
        this.finished = finished;
    }

    @Override
    public final Object invoke(Object responseObj, Object booleanObj) {
        JSONObject response = (JSONObject) responseObj;
        // Unboxing happens here, so a null second argument throws NullPointerException before any
        // handler runs.
        boolean handleErrors = (Boolean) booleanObj;
        switch (this.type) {
            case 0:
                return RequestSubscriptions.onKeysResponse(this.request, this.subscription, this.finished, response, handleErrors);
            default:
                return RequestSubscriptions.onSubscriptionResponse(this.request, this.subscription, this.finished, response, handleErrors);
        }
    }
}
