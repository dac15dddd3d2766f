/*
 * Runnable that invokes one of two static steps on a stored credential controller, so the step can
 * be posted to a thread or executor.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

public final class CreatePasswordRunnable implements Runnable {
    public final int id;
    public final CreatePasswordCredentialController controller;

    public CreatePasswordRunnable(CreatePasswordCredentialController controller, int id) {
        this.id = id;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Id 0 runs l and any other id runs o, each with the same controller.
        switch (this.id) {
            case 0:
                CreatePasswordCredentialController.l(this.controller);
                break;
            default:
                CreatePasswordCredentialController.o(this.controller);
                break;
        }
    }
}
