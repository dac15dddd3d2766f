/*
 * Captures a public-key credential controller and a create-credential exception so that one of two
 * static controller methods can receive both later, when the Kotlin function is invoked.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

public final class PublicKeyCredentialInvoker implements Function0 {
    /**
     * Code 0 selects q; any other code selects d.
     */
    public final int operation;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CreateCredentialException exception;

    public PublicKeyCredentialInvoker(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, CreateCredentialException createCredentialException, int i) {
        this.operation = i;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.exception = createCredentialException;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.operation;
        CreateCredentialException exception = this.exception;
        CredentialProviderCreatePublicKeyCredentialController controller = this.controller;
        // Both branches receive the same controller and exception, and the selected method's
        // return value is returned unchanged.
        switch (i) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.q(controller, exception);
            default:
                return CredentialProviderCreatePublicKeyCredentialController.d(controller, exception);
        }
    }
}
