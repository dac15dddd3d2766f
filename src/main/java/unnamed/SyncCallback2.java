/*
 * Carries a request id and a target into the server's response, timeout and exception callbacks,
 * so each result reaches its handler with the id of the request that started it. The response path
 * picks RequestSyncChanges or RequestCheckConnection by classId. The timeout and exception paths
 * cast the target to RequestSyncChanges.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestCheckConnection;
import com.jalrora.gastosdiarios4.server.others.RequestSyncChanges;

import org.json.JSONObject;

public final class SyncCallback2 implements Services.OnResponse, Services.OnTimeOut, Services.OnException {
    /**
     * Passed unchanged as the first or second argument to every handler, so replies can be matched
     * to their request.
     */
    public final long requestId;
    // 0 forwards to RequestSyncChanges, anything else to RequestCheckConnection.
    public final int classId;
    /**
     * Held as Object because it is a RequestSyncChanges or a Services.OnCheckConnection, depending
     * on the constructor used.
     */
    public final Object target;

    public SyncCallback2(RequestSyncChanges target, long requestId, int i) {
        this.classId = i;
        this.target = target;
        this.requestId = requestId;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public void onTimeOut(String str) {
        RequestSyncChanges.onNoNetworkFailure((RequestSyncChanges) this.target, this.requestId, str);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public void onResponse(JSONObject jSONObject, boolean z, String str) {
        switch (this.classId) {
            case 0:
                RequestSyncChanges.onServerResponse((RequestSyncChanges) this.target, this.requestId, jSONObject, z, str);
                return;
            default:
                RequestCheckConnection.handleResponse(this.requestId, (Services.OnCheckConnection) this.target, jSONObject, z, str);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnException
    public void onException(Exception exc) {
        RequestSyncChanges.onRequestException((RequestSyncChanges) this.target, this.requestId, exc);
    }

    public SyncCallback2(long j, Services.OnCheckConnection onCheckConnection) {
        // This constructor fixes classId at 3, a nonzero value, so onResponse takes the
        // RequestCheckConnection branch with the given listener.
        this.classId = 3;
        this.requestId = j;
        this.target = onCheckConnection;
    }
}
