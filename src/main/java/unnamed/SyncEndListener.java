/*
 * Completion listener for steps of a full sync. When a step ends, it advances the request's
 * progress for the shared-between step if type is 0, and for the shared-accounts step otherwise.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestSyncAll;

public final class SyncEndListener implements Services.OnProcessed {
    public final int type;
    public final RequestSyncAll request;

    public SyncEndListener(RequestSyncAll requestSyncAll, int i) {
        this.type = i;
        this.request = requestSyncAll;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnProcessed
    public final void onEnd() {
        switch (this.type) {
            case 0:
                RequestSyncAll.advanceSharedBetweenProgress(this.request);
                break;
            // Any nonzero type takes this path, not just 1.
            default:
                RequestSyncAll.advanceSharedAccountsProgress(this.request);
                break;
        }
    }
}
