/*
 * Deferred task that, when invoked, runs one of five RequestFrequentOperations response handlers
 * and returns that handler's result. It passes the handler the callback, the reload flag, the
 * request object and the JSON parameters captured at construction. index selects the handler: 0
 * insert, 1 update, 2 delete, 3 sync and anything else download.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentOperations;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class FrequentOperationsTask implements Function0 {
    public final  int index;
    public final  Services.OnFinished callback;
    public final  boolean reload;
    public final  RequestFrequentOperations operations;
    /**
     * Only the reference is kept, so the handler sees any changes made to this JSONObject before
     * invoke runs.
     */
    public final  JSONObject params;

    public FrequentOperationsTask(Services.OnFinished onFinished, boolean reload, RequestFrequentOperations requestFrequentOperations, JSONObject jsonObject, int i) {
        this.index = i;
        this.callback = onFinished;
        this.reload = reload;
        this.operations = requestFrequentOperations;
        this.params = jsonObject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 4 and any out-of-range value, negative ones included, fall to the download
        // handler.
        switch (this.index) {
            case 0:
                return RequestFrequentOperations.onInsertResponse(this.callback, this.reload, this.operations, this.params);
            case 1:
                return RequestFrequentOperations.onUpdateResponse(this.callback, this.reload, this.operations, this.params);
            case 2:
                return RequestFrequentOperations.onDeleteResponse(this.callback, this.reload, this.operations, this.params);
            case 3:
                return RequestFrequentOperations.onSyncResponse(this.callback, this.reload, this.operations, this.params);
            default:
                return RequestFrequentOperations.onDownloadResponse(this.callback, this.reload, this.operations, this.params);
        }
    }
}
