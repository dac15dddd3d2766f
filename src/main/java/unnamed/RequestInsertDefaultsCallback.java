/*
 * Resumes a defaults-insertion request once Services reports that processing has ended, handing
 * the request, a flag, a JSON payload and the final callback to one of two continuation steps.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestInsertDefaults;

import org.json.JSONObject;

public final class RequestInsertDefaultsCallback implements Services.OnProcessed {

    public final int id;

    public final RequestInsertDefaults requestInsertDefaults;

    public final boolean flag;

    public final JSONObject jsonObject;

    public final Services.OnFinished onFinished;

    /**
     * The two constructors differ only in parameter order, and that order sets id: flag first
     * gives id 1, request first gives id 0.
     */
    public RequestInsertDefaultsCallback(boolean flag, RequestInsertDefaults requestInsertDefaults, JSONObject jsonObject, Services.OnFinished onFinished) {
        this.id = 1;
        this.flag = flag;
        this.requestInsertDefaults = requestInsertDefaults;
        this.jsonObject = jsonObject;
        this.onFinished = onFinished;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnProcessed
    public final void onEnd() {
        // Id 0, from the request-first constructor, calls continueAfterProcessed; id 1, from the
        // flag-first constructor, calls finishAfterProcessed. Both receive the same four values.
        switch (this.id) {
            case 0:
                RequestInsertDefaults.continueAfterProcessed(this.requestInsertDefaults, this.flag, this.jsonObject, this.onFinished);
                break;
            default:
                RequestInsertDefaults.finishAfterProcessed(this.requestInsertDefaults, this.flag, this.jsonObject, this.onFinished);
                break;
        }
    }

    public RequestInsertDefaultsCallback(RequestInsertDefaults requestInsertDefaults, boolean flag, JSONObject jsonObject, Services.OnFinished onFinished) {
        this.id = 0;
        this.requestInsertDefaults = requestInsertDefaults;
        this.flag = flag;
        this.jsonObject = jsonObject;
        this.onFinished = onFinished;
    }
}
