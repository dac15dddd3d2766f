/*
 * Relays a service result or a backup result to DialogShare, together with the
 * ShareManager.OnShareFinished captured at construction, passing success and message through
 * unchanged.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.BackupManager;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.share.DialogShare;
import com.jalrora.gastosdiarios4.share.ShareManager;

public final class ShareResultListener implements Services.OnFinished,
        BackupManager.OnResultListener {
    public final int mode;
    public final ShareManager.OnShareFinished finished;

    public ShareResultListener(
            ShareManager.OnShareFinished finished,
            int type
    ) {
        this.mode = type;
        this.finished = finished;
    }

    /**
     * Service results ignore mode and always go to onServiceFinished.
     */
    @Override
    public void onFinish(boolean success, String message) {
        DialogShare.onServiceFinished(
                this.finished,
                success,
                message
        );
    }

    @Override
    public void onResult(boolean success, String message) {
        // Mode 1 calls onBackupResult. Any other value, 0 included, calls onSecondBackupResult.
        switch (mode) {
            case 1:
                DialogShare.onBackupResult(
                        this.finished,
                        success,
                        message
                );
                break;
            default:
                DialogShare.onSecondBackupResult(
                        this.finished,
                        success,
                        message
                );
                break;
        }
    }
}
