/*
 * Turns a two-argument Kotlin function callback into a budget sync result handler. It keeps the
 * request object, the budget being synced and the completion listener, and on invoke passes them
 * with the JSON response and a Boolean flag to either the insert or the update response handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityBudget;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestBudgets;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class BudgetCallback implements Function2 {
    public final RequestBudgets budgets;
    public final EntityBudget budget;
    public final Services.OnFinished finished;
    public final int type;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object response, Object flag) {
        boolean booleanValue;
        // Type 0 selects the insert path; every other value, such as 1, selects the update path.
        // The flag must be a non-null Boolean, since unboxing null throws NullPointerException.
        switch (this.type) {
            case 0:
                booleanValue = ((Boolean) flag).booleanValue();
                return RequestBudgets.onInsertSyncResponse(this.budgets, this.budget, this.finished, (JSONObject) response, booleanValue);
            default:
                booleanValue = ((Boolean) flag).booleanValue();
                return RequestBudgets.onUpdateSyncResponse(this.budgets, this.budget, this.finished, (JSONObject) response, booleanValue);
        }
    }

    public BudgetCallback(RequestBudgets requestBudgets, EntityBudget entityBudget, Services.OnFinished onFinished, int type) {
        this.type = type;
        this.budgets = requestBudgets;
        this.budget = entityBudget;
        this.finished = onFinished;
    }
}
