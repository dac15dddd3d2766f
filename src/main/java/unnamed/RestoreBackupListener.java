/*
 * Relays backup restore callbacks to static handlers on an ActivityRestoreBackup. The two-argument
 * onFinish reports the final result, and the three-argument overload from OnRestoreProgress
 * reports progress with an extra int.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.database.ActivityRestoreBackup;
import com.jalrora.gastosdiarios4.server.Services;

public final class RestoreBackupListener implements Services.OnFinished, Services.OnRestoreProgress {
    public final  ActivityRestoreBackup backup;

    public RestoreBackupListener(ActivityRestoreBackup activityRestoreBackup) {
        this.backup = activityRestoreBackup;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        ActivityRestoreBackup.onRestoreFinished(this.backup, success, message);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnRestoreProgress
    public final void onFinish(boolean success, String message, int i) {
        // Same name as the completion callback; Java tells the two overloads apart by this third
        // int parameter.
        ActivityRestoreBackup.onRestoreProgress(this.backup, success, message, i);
    }
}
