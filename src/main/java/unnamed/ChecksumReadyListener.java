/*
 * Receives the checksum list from PackageManager and passes it to a static helper in
 * ads_mobile_sdk. The completer captured at construction is passed along with it.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

/**
 * Objet callback: transmet les checksums reçus au Completer.
 */
public final class ChecksumReadyListener implements PackageManager.OnChecksumsReadyListener {

    @Override
    public final void onChecksumsReady(List checksums) {
        ads_mobile_sdk.qg.a(completer, checksums);
    }

    /**
     * Set once in the constructor, so each listener instance serves a single completer.
     */
    public final CallbackToFutureAdapter.Completer completer;

    public ChecksumReadyListener(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }
}
