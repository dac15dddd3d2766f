/*
 * Adapts an OnSyncFinished callback to both the exception interface and the finish interface of
 * Services, delegating to static methods of RequestSyncAll. Exceptions go to notifySharedException
 * when classId is 0 and to notifyUserException otherwise.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestSyncAll;

public final class SyncCallback implements Services.OnException, Services.OnFinished {
    public final int classId;
    public final Services.OnSyncFinished onSyncFinished;

    public SyncCallback(int classId, Services.OnSyncFinished onSyncFinished) {
        this.classId = classId;
        this.onSyncFinished = onSyncFinished;
    }

    @Override
    public void onException(Exception exception) {
        switch(this.classId) {
            case 0:
                RequestSyncAll.notifySharedException(this.onSyncFinished, exception);
                break;
            default:
                RequestSyncAll.notifyUserException(this.onSyncFinished, exception);
        }

    }

    @Override
    public void onFinish(boolean b, String s) {
        // Ignores classId, so both variants report completion through finishSharedSync with the
        // flag and message unchanged.
        RequestSyncAll.finishSharedSync(this.onSyncFinished, b, s);
    }
}
