/*
 * Runs one of two static steps of CreatePublicKeyCredentialController on the controller captured
 * at construction, so that step can be posted as a Runnable.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

public final class PublicKeyCredentialRunnable implements Runnable {
    public final int mode;
    public final CreatePublicKeyCredentialController controller;

    public PublicKeyCredentialRunnable(
            CreatePublicKeyCredentialController controller,
            int type
    ) {
        this.mode = type;
        this.controller = controller;
    }

    @Override
    public void run() {
        // Mode 0 calls m, and any other value, negatives included, calls d.
        switch (mode) {
            case 0:
                CreatePublicKeyCredentialController.m(this.controller);
                break;
            default:
                CreatePublicKeyCredentialController.d(this.controller);
                break;
        }
    }
}
