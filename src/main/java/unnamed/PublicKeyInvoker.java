/*
 * Kotlin Function0 that returns the result of a static CreatePublicKeyCredentialController method
 * applied to the stored controller.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

public final class PublicKeyInvoker implements Function0 {

    public final int mode;

    public final CreatePublicKeyCredentialController controller;

    public PublicKeyInvoker(CreatePublicKeyCredentialController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // 0 calls p; any other value calls o.
        switch (mode) {
            case 0:  return CreatePublicKeyCredentialController.p(controller);
            default: return CreatePublicKeyCredentialController.o(controller);
        }
    }
}
