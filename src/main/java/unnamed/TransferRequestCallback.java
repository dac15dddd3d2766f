/*
 * Acts as a two-argument Kotlin callback that forwards a reply to one of three static handlers,
 * together with four values captured at construction. The four Object fields hold different types
 * for each code, and invoke casts them back. A constructor call with the wrong types therefore
 * throws ClassCastException only when the callback runs.
 */
package unnamed;

import android.content.Context;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.onboarding.OnboardingTracker;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestTransfers;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class TransferRequestCallback implements Function2 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TransferRequestCallback(int type, Object first, Object second, Object third, Object fourth) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        int type = this.type;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Codes 0 and 1 read the fields as the request, two EntityMovement objects and a
        // completion listener, and the arguments as a JSON reply and a success flag. Any other
        // code reads the fields as a Context and three Strings, and the arguments as a Boolean and
        // a String.
        switch (type) {
            case 0:
                return RequestTransfers.onInsertResponse((RequestTransfers) first, (EntityMovement) second, (EntityMovement) third, (Services.OnFinished) fourth, (JSONObject) firstArg, ((Boolean) secondArg).booleanValue());
            case 1:
                return RequestTransfers.onUpdateResponse((RequestTransfers) first, (EntityMovement) second, (EntityMovement) third, (Services.OnFinished) fourth, (JSONObject) firstArg, ((Boolean) secondArg).booleanValue());
            default:
                return OnboardingTracker.onSendOnceResult((Context) first, (String) second, (String) third, (String) fourth, (Boolean) firstArg, (String) secondArg);
        }
    }
}
