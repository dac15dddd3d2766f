/*
 * Acts as both the response listener and the timeout listener for a RequestSyncAll, holding the
 * request and its sync-finished callback. Every response goes to handleUserSyncResponse whatever
 * classId is. Timeouts go to notifyUserNetworkError for classId 1 and to notifySharedNetworkError
 * otherwise.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestSyncAll;

import org.json.JSONObject;

public final class SyncResponseHandler implements Services.OnResponse, Services.OnTimeOut {
    public final int classId;
    public final Services.OnSyncFinished first;
    public final RequestSyncAll zero;

    /**
     * This constructor fixes classId at 0, so timeouts on handlers built with it go to
     * notifySharedNetworkError.
     */
    public SyncResponseHandler(RequestSyncAll requestSyncAll, Services.OnSyncFinished onSyncFinished) {
        this.classId = 0;
        this.zero = requestSyncAll;
        this.first = onSyncFinished;
    }

    public SyncResponseHandler(RequestSyncAll requestSyncAll, int i, Services.OnSyncFinished onSyncFinished) {
        this.classId = i;
        this.first = onSyncFinished;
        this.zero = requestSyncAll;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public void onResponse(JSONObject response, boolean error, String message) {
        RequestSyncAll.handleUserSyncResponse(this.zero, this.first, response, error, message);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public void onTimeOut(String message) {
        switch (this.classId) {
            case 1:
                // These calls take the callback before the request, the reverse of the order
                // onResponse uses.
                RequestSyncAll.notifyUserNetworkError(this.first, this.zero, message);
                return;
            default:
                RequestSyncAll.notifySharedNetworkError(this.first, this.zero, message);
                return;
        }
    }
}
