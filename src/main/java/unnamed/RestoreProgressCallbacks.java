/*
 * Bridges a backup request's timeout and exception callbacks to a restore progress listener. An
 * exception goes to RequestBackups' error notifier and a timeout message to its message notifier,
 * each with the stored listener.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestBackups;

public final class RestoreProgressCallbacks implements Services.OnTimeOut, Services.OnException {
    public final Services.OnRestoreProgress progress;

    public RestoreProgressCallbacks(Services.OnRestoreProgress progress) {
        this.progress = progress;
    }

    @Override
    public final void onException(Exception exception) {
        RequestBackups.notifyRestoreProgressError(this.progress, exception);
    }

    @Override
    public final void onTimeOut(String message) {
        RequestBackups.notifyRestoreProgressMessage(this.progress, message);
    }
}
