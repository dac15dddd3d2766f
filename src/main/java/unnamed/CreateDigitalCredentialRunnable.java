/*
 * Runnable that carries a credential-creation exception to its controller by calling one of two
 * static controller methods, selected by a code stored at construction.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class CreateDigitalCredentialRunnable implements Runnable {
    public final CreateDigitalCredentialController controller;
    public final CreateCredentialException exception;
    public final int switching_field;

    public CreateDigitalCredentialRunnable(CreateDigitalCredentialController createDigitalCredentialController, CreateCredentialException createCredentialException, int i) {
        this.switching_field = i;
        this.controller = createDigitalCredentialController;
        this.exception = createCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Code 0 picks the first method and every other value picks the second. Both get the same
        // controller and exception, which are held in final fields set by the constructor.
        switch (this.switching_field) {
            case 0:
                CreateDigitalCredentialController.j(this.controller, this.exception);
                return;
            default:
                CreateDigitalCredentialController.l(this.controller, this.exception);
                return;
        }
    }
}
