package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestUsers;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Function2 that receives a server JSON reply and its success flag. It routes them to a static
 * RequestUsers handler with the captured OnFinished callback and request object.
 */
public final class UsersResponseHandler implements Function2 {
    public final int type;

    public final Services.OnFinished onFinished;

    public final RequestUsers requestUsers;

    public UsersResponseHandler(int type, Services.OnFinished onFinished, RequestUsers requestUsers) {
        this.type = type;
        this.onFinished = onFinished;
        this.requestUsers = requestUsers;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        RequestUsers requestUsers = this.requestUsers;
        Services.OnFinished onFinished = this.onFinished;
        JSONObject json = (JSONObject) obj;
        // The second argument must be a non-null Boolean. Null throws on unboxing before any
        // handler runs.
        boolean flag = ((Boolean) obj2).booleanValue();
        switch (type) {
            // 0 handles a logout reply. Any other value validates a password reply.
            case 0:
                // The arguments are reordered here: the callback comes first, then the request,
                // then the reply and flag.
                return RequestUsers.onLogoutResult(onFinished, requestUsers, json, flag);
            default:
                return RequestUsers.onPasswordValidateResult(onFinished, requestUsers, json, flag);
        }
    }
}
