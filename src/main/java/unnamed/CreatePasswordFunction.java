/*
 * Deferred call that passes a captured CreatePasswordCredentialController to one of two of its
 * static members and returns the result; the member is fixed by the kind given at construction.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import kotlin.jvm.functions.Function0;

public final class CreatePasswordFunction implements Function0 {

    public final int kind;
    public final CreatePasswordCredentialController controller;

    public CreatePasswordFunction(CreatePasswordCredentialController controller, int kind) {
        this.kind      = kind;
        this.controller = controller;

    }

    @Override public final Object invoke() {
        int kind = this.kind;
        CreatePasswordCredentialController controller = this.controller;
        // Kind 0 selects d; any other value, such as 1, selects i.
        switch (kind) {
            case 0:
                return CreatePasswordCredentialController.d(controller);
            default:
                return CreatePasswordCredentialController.i(controller);
        }
    }

}
