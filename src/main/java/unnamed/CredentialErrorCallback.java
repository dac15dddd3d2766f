/*
 * Captures a create-public-key-credential controller and a Throwable so the error can be handed to
 * the controller later through a Kotlin Function0. invoke() passes both values to a static method
 * of the controller class and returns whatever that method returns.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

public final class CredentialErrorCallback implements Function0 {
    public final int classId;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final Throwable throwable;

    public CredentialErrorCallback(CredentialProviderCreatePublicKeyCredentialController controller, Throwable throwable, int classId) {
        this.classId = classId;
        this.controller = controller;
        this.throwable = throwable;
    }

    @Override
    public final Object invoke() {
        // 0 selects g and any other value selects i. Both receive the same controller and
        // throwable.
        switch(this.classId) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.g(this.controller, this.throwable);
            default:
                return CredentialProviderCreatePublicKeyCredentialController.i(this.controller, this.throwable);
        }
    }
}
