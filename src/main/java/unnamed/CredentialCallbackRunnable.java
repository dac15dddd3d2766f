/*
 * Delivers a GetCredentialResponse to a CredentialManagerCallback when run, through one of two
 * delivery paths chosen by the mode given at construction. Callback and response are captured once
 * and passed on unchanged.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

public final class CredentialCallbackRunnable implements Runnable {
    public final int mode;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public CredentialCallbackRunnable(
            CredentialManagerCallback callback,
            GetCredentialResponse response,
            int type
    ) {
        this.mode = type;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Mode 0 goes through CredentialProviderGetRestoreCredentialController, and any other
        // value takes the ResponseUtils path.
        switch (mode) {
            case 0:
                CredentialProviderGetRestoreCredentialController.e(this.callback, this.response);
                break;
            default:
                ((ResponseUtils.Companion) null).c(this.callback, this.response);
                break;
        }
    }
}
