/*
 * Carries a message to ActivityRestoreBackup so the screen can be updated when the runnable
 * executes. The stored integer picks between showing a progress message and showing an error.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.database.ActivityRestoreBackup;

public final class RestoreBackupRunnable implements Runnable {
    // chooses which screen update run() performs
    public final int selector;
    public final ActivityRestoreBackup activity;
    /**
     * The message is handed on unchanged; any null check is left to the activity's methods.
     */
    public final String message;

    public RestoreBackupRunnable(ActivityRestoreBackup activityRestoreBackup, String message, int i) {
        this.selector = i;
        this.activity = activityRestoreBackup;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        String message = this.message;
        ActivityRestoreBackup activityRestoreBackup = this.activity;
        // Only 0 updates the regular message; any other value shows the text as an error.
        switch (selector) {
            case 0:
                ActivityRestoreBackup.updateScreenMessage(activityRestoreBackup, message);
                return;
            default:
                ActivityRestoreBackup.showErrorOnScreen(activityRestoreBackup, message);
                return;
        }
    }
}
