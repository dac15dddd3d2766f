/*
 * Callback object for a movements server request that implements the response, timeout and
 * exception hooks at once. Each hook forwards the captured request, movement list and completion
 * callback to a static method on RequestMovements. Only the response hook reads the selector.
 * Timeout and exception take the same path for every selector.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestMovements;

import java.util.List;

import org.json.JSONObject;

public final class MovementsResponseHandler implements Services.OnResponse, Services.OnTimeOut, Services.OnException {
    /**
     * Read only by onResponse. Selector 0 picks the delete-multiple response handler, and any
     * other value picks the credit-installments insert handler.
     */
    public final int selector;
    public final RequestMovements requestMovements;
    public final List list;
    public final Services.OnFinished onFinished;

    public MovementsResponseHandler(RequestMovements requestMovements, List list, Services.OnFinished onFinished, int i) {
        this.selector = i;
        this.requestMovements = requestMovements;
        this.list = list;
        this.onFinished = onFinished;
    }

    /**
     * Ignores the selector, so even an instance built for installment inserts reports failures
     * through the delete-multiple failure handler.
     */
    @Override
    public void onException(Exception exc) {
        RequestMovements.handleDeleteMultipleFailure(this.requestMovements, this.list, this.onFinished, exc);
    }

    /**
     * Passes the JSON body, the boolean flag and the string through untouched alongside the
     * captured state.
     */
    @Override
    public void onResponse(JSONObject jSONObject, boolean z, String str) {
        int i = this.selector;
        RequestMovements requestMovements = this.requestMovements;
        List list = this.list;
        Services.OnFinished onFinished = this.onFinished;
        switch (i) {
            case 0:
                RequestMovements.handleDeleteMultipleResponse(requestMovements, list, onFinished, jSONObject, z, str);
                return;
            default:
                RequestMovements.handleInsertCreditInstallmentsResponse(requestMovements, list, onFinished, jSONObject, z, str);
                return;
        }
    }

    /**
     * On timeout the string goes to the local delete method, whatever the selector.
     */
    @Override
    public void onTimeOut(String str) {
        RequestMovements.deleteMultipleLocal(this.requestMovements, this.list, this.onFinished, str);
    }
}
