/*
 * Adapts one ActivityDatabase instance to four callback interfaces, so that server, fill and
 * dialog events each reach a static ActivityDatabase handler that takes the activity as its first
 * argument. Only the two-argument onFinish depends on type: 0 routes to the reset result and any
 * other value routes to the save-backup result. The other callbacks ignore type.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase;
import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer;
import com.jalrora.gastosdiarios4.database.FillDatabase;
import com.jalrora.gastosdiarios4.models.ModelBackupFile;
import com.jalrora.gastosdiarios4.server.Services;

import java.util.List;

public final class ActivityDatabaseListener implements Services.OnFinished, Services.OnBackupFinished,
        FillDatabase.OnFinishedListener, DialogBackupsServer.OnSelectedServerListener {

    /**
     * Only the two-argument onFinish reads this. 0 means reset and anything else means saved
     * backup.
     */
    public final int type;

    public final ActivityDatabase activity;

    public ActivityDatabaseListener(ActivityDatabase database, int i) {
        this.type = i;
        this.activity = database;
    }

    @Override
    public void onSelected(ModelBackupFile file) {
        ActivityDatabase.onBackupFileSelected(this.activity, file);
    }

    /**
     * Passes the server's backup list to ActivityDatabase, together with its success flag and
     * message.
     */
    @Override
    public void onFinish(boolean success, String str, List list) {
        ActivityDatabase.onServerBackupListResult(this.activity, success, str, list);
    }

    @Override
    public void onFinish(boolean success, String str) {
        switch (this.type) {
            case 0:
                ActivityDatabase.onResetResult(this.activity, success, str);
                break;
            default:
                ActivityDatabase.onSaveBackupResult(this.activity, success, str);
                break;
        }
    }

    @Override
    public void onFinish() {
        ActivityDatabase.onFillDatabaseDone(this.activity);
    }
}
