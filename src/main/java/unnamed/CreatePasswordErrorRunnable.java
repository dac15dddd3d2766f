package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

/**
 * Holds a controller and an exception so the exception can be handed to the controller when this
 * runnable runs. Kind 0 selects one static controller callback, and any other value selects the
 * other.
 */
public final class CreatePasswordErrorRunnable implements Runnable {
    // Selects which controller callback is run.
    public final int kind;
    public final CreatePasswordCredentialController controller;
    public final CreateCredentialException exception;

    public CreatePasswordErrorRunnable(CreatePasswordCredentialController createPasswordCredentialController, CreateCredentialException createCredentialException, int i) {
        this.kind = i;
        this.controller = createPasswordCredentialController;
        this.exception = createCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        CreateCredentialException createCredentialException = this.exception;
        CreatePasswordCredentialController createPasswordCredentialController = this.controller;
        switch (i) {
            case 0:
                CreatePasswordCredentialController.e(createPasswordCredentialController, createCredentialException);
                return;
            default:
                CreatePasswordCredentialController.m(createPasswordCredentialController, createCredentialException);
                return;
        }
    }
}
