/*
 * Defers the delivery of a failure to a credential callback: run() passes the stored callback and
 * exception to one of four static controller methods, chosen by the type code fixed at
 * construction. As a Runnable it can be handed to any executor or thread and carried out later.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class CredentialCallbackRunner implements Runnable {
    public final int type;
    public final CredentialManagerCallback callback;
    public final Exception exception;

    public CredentialCallbackRunner(CredentialManagerCallback callback, Exception exception, int type) {
        this.type = type;
        this.callback = callback;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0, 1 and 2 pick the digital-credential create, restore-credential create and
        // restore-credential get controllers. Any other value falls through to
        // CredentialProviderPlayServicesImpl, so an unknown code is not rejected.
        switch (this.type) {
            case 0:
                CreateDigitalCredentialController.f(this.callback, this.exception);
                return;
            case 1:
                CredentialProviderCreateRestoreCredentialController.h(this.callback, this.exception);
                return;
            case 2:
                CredentialProviderGetRestoreCredentialController.j(this.callback, this.exception);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(this.callback, this.exception);
                return;
        }
    }
}
