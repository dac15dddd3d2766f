/*
 * Holds a public-key credential controller and a Throwable and, when run, passes both to one of
 * two static controller methods chosen by the stored integer.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class PublicKeyCredentialFailureRunnable implements Runnable {
    // chooses which controller callback run() invokes
    public final int selector;
    /**
     * The throwable is stored as given and handed on without inspection or wrapping.
     */
    public final Throwable throwable;
    public final CredentialProviderCreatePublicKeyCredentialController controller;

    public PublicKeyCredentialFailureRunnable(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, Throwable th, int i) {
        this.selector = i;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.throwable = th;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        Throwable th = this.throwable;
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
        // Only 0 goes to l; every other value, including negatives, goes to f.
        switch (selector) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.l(credentialProviderCreatePublicKeyCredentialController, th);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.f(credentialProviderCreatePublicKeyCredentialController, th);
                return;
        }
    }
}
