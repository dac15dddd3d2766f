/*
 * Passes the result of a sync (a boolean, a string and an int) to an ActivitySync or a
 * FragmentHome. The classId decides both which type target is cast to and which helper runs.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.home.FragmentHome;
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync;
import com.jalrora.gastosdiarios4.server.Services;

public final class SyncFinishedListener implements Services.OnSyncFinished {
    public final int classId;
    public final Object target;

    public SyncFinishedListener(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnSyncFinished
    public final void onFinish(boolean z, String str, int i) {
        int i2 = this.classId;
        Object obj = this.target;
        // classId 0 and 1 expect an ActivitySync and call helpers $3 and $2 respectively; any
        // other value casts target to FragmentHome and calls lambda$syncChangesToServer$7.
        switch (i2) {
            case 0:
                ActivitySync.lambda$initSyncServer$3((ActivitySync) obj, z, str, i);
                return;
            case 1:
                ActivitySync.lambda$initSyncServer$2((ActivitySync) obj, z, str, i);
                return;
            default:
                FragmentHome.lambda$syncChangesToServer$7((FragmentHome) obj, z, str, i);
                return;
        }
    }
}
