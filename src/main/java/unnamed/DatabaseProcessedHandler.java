/*
 * Completion callback for a ServiceDatabase step. When onEnd fires, it passes the held service and
 * finish listener to resetCategories for classId 0, or to resetRemote for any other value.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.services.ServiceDatabase;

public final class DatabaseProcessedHandler implements Services.OnProcessed {
    public final int classId;
    public final ServiceDatabase database;
    public final Services.OnFinished finished;

    public DatabaseProcessedHandler(ServiceDatabase serviceDatabase, Services.OnFinished onFinished, int i) {
        this.classId = i;
        this.database = serviceDatabase;
        // This listener is only passed on, so whichever reset runs decides when it fires.
        this.finished = onFinished;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnProcessed
    public final void onEnd() {
        switch (this.classId) {
            case 0:
                ServiceDatabase.resetCategories(this.database, this.finished);
                return;
            default:
                ServiceDatabase.resetRemote(this.database, this.finished);
                return;
        }
    }
}
