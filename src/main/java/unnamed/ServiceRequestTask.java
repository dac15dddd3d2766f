/*
 * A Function0 that reports a reset outcome to an OnFinished callback through either the accounts
 * request class or the database request class, chosen by the selector. It captures the callback, a
 * boolean flag, the Services object and a JSON payload, and passes all four on in that order.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestAccounts;
import com.jalrora.gastosdiarios4.server.requests.RequestDatabase;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class ServiceRequestTask implements Function0 {
    public final int selector;
    public final Services.OnFinished onFinished;
    public final boolean flag;
    public final Services services;
    public final JSONObject payload;

    public ServiceRequestTask(Services.OnFinished onFinished, boolean z, Services services, JSONObject jSONObject, int i) {
        this.selector = i;
        this.onFinished = onFinished;
        this.flag = z;
        this.services = services;
        this.payload = jSONObject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        JSONObject payload = this.payload;
        Services services = this.services;
        boolean z = this.flag;
        Services.OnFinished onFinished = this.onFinished;
        // services is cast to RequestAccounts for selector 0 and to RequestDatabase otherwise. The
        // stored object must be that subclass, or invoke throws ClassCastException.
        switch (i) {
            case 0:
                return RequestAccounts.forwardResetMessage(onFinished, z, (RequestAccounts) services, payload);
            default:
                return RequestDatabase.notifyResetFinished(onFinished, z, (RequestDatabase) services, payload);
        }
    }
}
