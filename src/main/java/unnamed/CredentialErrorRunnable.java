/*
 * Captures a CreatePublicKeyCredentialController and a CreateCredentialException so the exception
 * can be handed to the controller later, on whichever thread runs this Runnable. classId 0 routes
 * to the controller's static q method, and every other value routes to s.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class CredentialErrorRunnable implements Runnable {
    public final int classId;
    public final CreatePublicKeyCredentialController controller;
    /**
     * Stored at construction and passed unchanged to whichever controller method run() selects, so
     * the same instance always reports the same exception.
     */
    public final CreateCredentialException exception;

    public CredentialErrorRunnable(CreatePublicKeyCredentialController createPublicKeyCredentialController, CreateCredentialException createCredentialException, int i) {
        this.classId = i;
        this.controller = createPublicKeyCredentialController;
        this.exception = createCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        CreateCredentialException createCredentialException = this.exception;
        CreatePublicKeyCredentialController createPublicKeyCredentialController = this.controller;
        switch (i) {
            case 0:
                CreatePublicKeyCredentialController.q(createPublicKeyCredentialController, createCredentialException);
                return;
            default:
                CreatePublicKeyCredentialController.s(createPublicKeyCredentialController, createCredentialException);
                return;
        }
    }
}
