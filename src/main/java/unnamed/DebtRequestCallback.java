/*
 * Adapts the server response for one debt into a Kotlin Function2. invoke receives a JSON object
 * and a Boolean success flag and passes them, together with the captured RequestDebts, EntityDebt
 * and OnFinished callback, to a static completion handler of RequestDebts. classId 0 goes to
 * onUpdateFinished and any other value to onInsertFinished.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityDebt;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestDebts;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class DebtRequestCallback implements Function2 {
    public final int classId;
    public final RequestDebts requestDebts;
    public final EntityDebt debt;
    public final Services.OnFinished onFinished;

    public DebtRequestCallback(RequestDebts requestDebts, EntityDebt entityDebt, Services.OnFinished onFinished, int classId) {
        this.classId = classId;
        this.requestDebts = requestDebts;
        this.debt = entityDebt;
        this.onFinished = onFinished;
    }

    @Override
    public final Object invoke(Object json, Object success) {
        // Unboxing happens before the branch is chosen. A null success throws NullPointerException
        // here, and a non-Boolean throws ClassCastException.
        boolean isSuccess = (Boolean) success;
        switch(this.classId) {
            case 0:
                return RequestDebts.onUpdateFinished(this.requestDebts, this.debt, this.onFinished, (JSONObject)json, isSuccess);
            default:
                return RequestDebts.onInsertFinished(this.requestDebts, this.debt, this.onFinished, (JSONObject)json, isSuccess);
        }
    }
}
