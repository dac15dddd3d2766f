/*
 * Wraps a Services.OnProcessed in another one. When onEnd fires, the held callback is passed to
 * DbDefaultCards.notifyEnd or DbDefaultValues.logFinishedAndEnd, chosen by mode.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.DbDefaultCards;
import com.jalrora.gastosdiarios4.database.DbDefaultValues;
import com.jalrora.gastosdiarios4.server.Services;

public final class ProcessedCallback implements Services.OnProcessed {
    public final int mode;
    public final Services.OnProcessed callback;
    public ProcessedCallback(Services.OnProcessed onProcessed, int i) {
        this.mode = i;
        this.callback = onProcessed;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnProcessed
    public final void onEnd() {
        // Mode 0 takes the default cards path; every other mode takes the default values path.
        switch (this.mode) {
            case 0:
                DbDefaultCards.notifyEnd(this.callback);
                return;
            default:
                DbDefaultValues.logFinishedAndEnd(this.callback);
                return;
        }
    }
}
