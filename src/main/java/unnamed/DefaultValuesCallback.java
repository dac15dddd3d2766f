/*
 * Chains a Services.OnProcessed completion into a DbDefaultValues step. When the stage this object
 * listens to ends, one of two static DbDefaultValues methods runs with the defaults object and the
 * stored downstream callback.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.DbDefaultValues;
import com.jalrora.gastosdiarios4.server.Services;

public final class DefaultValuesCallback implements Services.OnProcessed {
    public final int callbackId;
    /**
     * This is the next callback in the chain, passed on unchanged; this object never invokes it
     * itself.
     */
    public final Services.OnProcessed callback;
    public final DbDefaultValues defaultValues;

    public DefaultValuesCallback(DbDefaultValues dbDefaultValues, Services.OnProcessed onProcessed, int i) {
        this.callbackId = i;
        this.defaultValues = dbDefaultValues;
        this.callback = onProcessed;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnProcessed
    public final void onEnd() {
        int i = this.callbackId;
        DbDefaultValues dbDefaultValues = this.defaultValues;
        Services.OnProcessed onProcessed = this.callback;
        // 0 selects r, and any other id selects q.
        switch (i) {
            case 0:
                DbDefaultValues.r(dbDefaultValues, onProcessed);
                return;
            default:
                DbDefaultValues.q(dbDefaultValues, onProcessed);
                return;
        }
    }
}
