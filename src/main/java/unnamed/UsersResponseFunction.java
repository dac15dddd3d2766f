/*
 * Adapts a Kotlin two-argument function to the user-disable response handler. The request object,
 * an id and the completion callback are fixed at construction, and each call supplies the JSON
 * response and success flag.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestUsers;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class UsersResponseFunction implements Function2 {
    public final int id;
    public final Services.OnFinished onFinished;
    public final RequestUsers requestUsers;

    public UsersResponseFunction(int id, Services.OnFinished onFinished, RequestUsers requestUsers) {
        this.requestUsers = requestUsers;
        this.id = id;
        this.onFinished = onFinished;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed from Boolean, so a null there throws
        // NullPointerException; the handler's result is returned as the function's value.
        return RequestUsers.onDisableResult(this.requestUsers, this.id, this.onFinished, (JSONObject) obj, ((Boolean) obj2).booleanValue());
    }
}
