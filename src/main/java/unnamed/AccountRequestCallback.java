/*
 * Adapts a Kotlin two-argument callback to static RequestAccounts handlers. invoke casts the JSON
 * response and Boolean flag, then passes them to the handler picked by mode, together with the
 * account entity and OnFinished listener captured at construction. It returns that handler's
 * result.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestAccounts;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

// Forwards a (JSONObject, Boolean) response to the RequestAccounts handler selected by mode.
public final class AccountRequestCallback implements Function2 {

    /**
     * 0 routes to forwardUpdate and 1 to forwardDisable; every other value, including negatives,
     * routes to forwardInsert.
     */
    public final int mode;
    public final RequestAccounts accounts;
    public final EntityAccount obj;
    public final Services.OnFinished listener;

    public AccountRequestCallback(RequestAccounts accounts, EntityAccount obj, Services.OnFinished listener, int mode) {
        this.listener = listener;
        this.accounts = accounts;
        this.obj = obj;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object json, Object isNew) {
        // These casts throw ClassCastException for other argument types, and unboxing a null flag
        // throws NullPointerException.
        JSONObject jsonObject = (JSONObject) json;
        boolean flag = (Boolean) isNew;
        switch (mode) {
            case 0:  return RequestAccounts.forwardUpdate(accounts, obj, listener, jsonObject, flag);
            case 1:  return RequestAccounts.forwardDisable(accounts, obj, listener, jsonObject, flag);
            default: return RequestAccounts.forwardInsert(accounts, obj, listener, jsonObject, flag);
        }
    }
}
