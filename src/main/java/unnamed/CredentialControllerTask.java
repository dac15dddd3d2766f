/*
 * Packages a controller and a CreateCredentialException into a Runnable, so a later run() hands
 * both to one of three static controller methods picked by kind at construction. Nothing runs at
 * construction; the work happens each time the runnable is executed.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class CredentialControllerTask implements Runnable {
    // Selects which controller method run() forwards to.
    public final int kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CreateCredentialException exception;

    /**
     * Kind 0 leads to p, 1 to k, and any other value to m; the constructor accepts any int without
     * checking it.
     */
    public CredentialControllerTask(CredentialProviderCreatePublicKeyCredentialController controller, CreateCredentialException exception, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns right after its call, so exactly one controller method runs per
        // execution.
        switch (this.kind) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.p(this.controller, this.exception);
                return;
            case 1:
                CredentialProviderCreatePublicKeyCredentialController.k(this.controller, this.exception);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.m(this.controller, this.exception);
                return;
        }
    }
}
