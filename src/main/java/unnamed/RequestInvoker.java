/*
 * Kotlin two-argument function that binds a Services instance and two captured values to one of
 * three request handlers, which also receive the two runtime arguments.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestTransfers;
import com.jalrora.gastosdiarios4.server.requests.RequestUsers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class RequestInvoker implements Function2 {

    public final int id;

    public final Services services;

    public final Object firstValue;

    public final Object secondValue;

    public RequestInvoker(Services services, Object firstValue, Object secondValue, int id) {
        this.id = id;
        this.services = services;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object argument1, Object argument2) {
        // Id 0 needs a RequestTransfers and two EntityMovement values, then gets a String and a
        // Function0. Id 1 needs a RequestUsers, a String and an OnFinished, then gets a JSONObject
        // and a Boolean. Any other id works like 1 but with an EntityUser first. Wrong types throw
        // ClassCastException at invoke time, not at construction.
        switch (this.id) {
            case 0:
                return RequestTransfers.deleteLocally((RequestTransfers) this.services, (EntityMovement) this.firstValue, (EntityMovement) this.secondValue, (String) argument1, (Function0) argument2);
            case 1:
                return RequestUsers.onPasswordUpdateResult((RequestUsers) this.services, (String) this.firstValue, (Services.OnFinished) this.secondValue, (JSONObject) argument1, (Boolean) argument2);
            default:
                return RequestUsers.onUpdateResult((RequestUsers) this.services, (EntityUser) this.firstValue, (Services.OnFinished) this.secondValue, (JSONObject) argument1, (Boolean) argument2);
        }
    }
}
