/*
 * Kotlin two-argument callback that receives a server response for a goal request. It forwards the
 * response together with the captured RequestGoals, goal entity and completion callback. Type 0
 * routes to the insert-response handler, and any other value routes to the update-response
 * handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityGoal;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestGoals;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class GoalsJsonCallback implements Function2
{
    public final int type;
    public final RequestGoals requestGoals;
    public final EntityGoal goal;
    public final Services.OnFinished onFinished;
    
    public GoalsJsonCallback(final RequestGoals requestGoals, final EntityGoal goal, final Services.OnFinished onFinished, final int type) {
        this.type = type;
        this.requestGoals = requestGoals;
        this.goal = goal;
        this.onFinished = onFinished;
    }
    
    /**
     * The first argument is cast to JSONObject and the second unboxed to boolean, so other types
     * throw ClassCastException and a null second argument throws NullPointerException. The
     * handler's result is returned as is.
     */
    public final Object invoke(final Object o, final Object o2) {
        switch (this.type) {
            default: {
                return RequestGoals.onUpdateResponse(this.requestGoals, this.goal, this.onFinished, (JSONObject)o, (boolean)o2);
            }
            case 0: {
                return RequestGoals.onInsertResponse(this.requestGoals, this.goal, this.onFinished, (JSONObject)o, (boolean)o2);
            }
        }
    }
}
