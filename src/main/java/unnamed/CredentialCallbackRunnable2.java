/*
 * Carries a credential callback and a create-credential response and, when run, passes both to a
 * static method of one of two credential controller classes. The index fixed at construction picks
 * the class, and that choice is the only logic here.
 */
package unnamed;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class CredentialCallbackRunnable2 implements Runnable {
    public final CredentialManagerCallback callback;
    public final CreateCredentialResponse response;
    public final int index;

    public CredentialCallbackRunnable2(CredentialManagerCallback callback, CreateCredentialResponse response, int index) {
        this.index = index;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // Index 0 goes to CreatePublicKeyCredentialController, and every other index, not just 1,
        // goes to CredentialProviderCreateRestoreCredentialController.
        switch (this.index) {
            case 0:
                CreatePublicKeyCredentialController.t(this.callback, this.response);
                return;
            default:
                CredentialProviderCreateRestoreCredentialController.j(this.callback, this.response);
        }
    }
}
