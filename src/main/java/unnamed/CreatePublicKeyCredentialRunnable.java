/*
 * Runnable that calls one of two static methods on a public-key credential controller, chosen by a
 * code stored at construction, so the controller's work can be handed off as a Runnable.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class CreatePublicKeyCredentialRunnable implements Runnable {
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final int switching_field;

    public CreatePublicKeyCredentialRunnable(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, int i) {
        this.switching_field = i;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects the first method, and any other code, negative ones included, runs the
        // second.
        switch (this.switching_field) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.t(this.controller);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.n(this.controller);
                return;
        }
    }
}
