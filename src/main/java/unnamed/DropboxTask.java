/*
 * Packages one of three DropboxV7 background operations as a Runnable, chosen by kind, so a thread
 * or executor can run it later against the stored instance.
 */
package unnamed;

import com.jalrora.gastosdiarios4.utils.dropbox.DropboxV7;

public final class DropboxTask implements Runnable {
    public final int kind;
    public final DropboxV7 dropbox;

    public DropboxTask(DropboxV7 dropboxV7, int i) {
        this.kind = i;
        this.dropbox = dropboxV7;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        DropboxV7 dropboxV7 = this.dropbox;
        switch (i) {
            case 0:
                DropboxV7.uploadInBackground(dropboxV7);
                return;
            case 1:
                DropboxV7.downloadInBackground(dropboxV7);
                return;
            // Reached for kind 2 and for any unlisted kind, so an unknown value lists files rather
            // than failing.
            default:
                DropboxV7.listFilesInBackground(dropboxV7);
                return;
        }
    }
}
