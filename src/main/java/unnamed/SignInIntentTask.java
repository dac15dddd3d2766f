/*
 * A Function0 that pairs a sign-in intent controller with a GetCredentialException. When invoked,
 * it passes both to one of two static controller methods, o for selector 0 and w for any other
 * value, and returns that method's result.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import kotlin.jvm.functions.Function0;

public final class SignInIntentTask implements Function0 {

    public final int selector;
    public final CredentialProviderGetSignInIntentController controller;
    /**
     * Stored unchanged; invoke neither checks nor wraps it, so a null here is passed on as null.
     */
    public final GetCredentialException exception;

    public SignInIntentTask(CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController, GetCredentialException getCredentialException, int i) {
        this.selector = i;
        this.controller = credentialProviderGetSignInIntentController;
        this.exception = getCredentialException;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        GetCredentialException getCredentialException = this.exception;
        CredentialProviderGetSignInIntentController credentialProviderGetSignInIntentController = this.controller;
        // Any selector other than 0, not only 1, takes the w branch.
        switch (i) {
            case 0:
                return CredentialProviderGetSignInIntentController.o(credentialProviderGetSignInIntentController, getCredentialException);
            default:
                return CredentialProviderGetSignInIntentController.w(credentialProviderGetSignInIntentController, getCredentialException);
        }
    }
}
