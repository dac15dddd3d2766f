/*
 * Adapts the timeout and exception callbacks of Services to a backup-finished listener, forwarding
 * each failure to RequestBackups with the captured listener.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestBackups;

public final class BackupFinishedCallback implements Services.OnTimeOut, Services.OnException {
    public final Services.OnBackupFinished finished;

    @Override
    public final void onException(Exception exc) {
        RequestBackups.notifyListError(this.finished, exc);
    }

    @Override
    public final void onTimeOut(String str) {
        RequestBackups.notifyListMessage(this.finished, str);
    }

    public BackupFinishedCallback(Services.OnBackupFinished onBackupFinished) {
        this.finished = onBackupFinished;
    }
}
