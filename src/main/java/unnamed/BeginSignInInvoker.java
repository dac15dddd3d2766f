/*
 * Defers one of two static calls on CredentialProviderBeginSignInController until invoke() runs.
 * The constructor stores the controller, a GetCredentialException and a type code, and invoke()
 * hands the controller and exception to the call that type selects. That lets the object go
 * wherever a Kotlin Function0 is expected, and the call's return value comes back unchanged.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

import kotlin.jvm.functions.Function0;

public final class BeginSignInInvoker implements Function0 {
    public final int type;
    public final GetCredentialException exception;
    public final CredentialProviderBeginSignInController controller;

    public BeginSignInInvoker(CredentialProviderBeginSignInController credentialProviderBeginSignInController, GetCredentialException getCredentialException, int i) {
        this.type = i;
        this.controller = credentialProviderBeginSignInController;
        this.exception = getCredentialException;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        GetCredentialException getCredentialException = this.exception;
        CredentialProviderBeginSignInController credentialProviderBeginSignInController = this.controller;
        // Type 0 selects f, and every other value, negatives included, falls through to o, so no
        // type code raises an error here.
        switch (i) {
            case 0:
                return CredentialProviderBeginSignInController.f(credentialProviderBeginSignInController, getCredentialException);
            default:
                return CredentialProviderBeginSignInController.o(credentialProviderBeginSignInController, getCredentialException);
        }
    }
}
