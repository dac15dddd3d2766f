/*
 * Packages a begin-sign-in controller and a GetCredentialException as a Runnable, so the error can
 * be handed to the controller later, for example from an executor. Running it calls one of three
 * static controller methods with both values.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

public final class CredentialErrorRunnable2 implements Runnable {
    /**
     * 0 selects q, 1 selects d, and any other value selects h.
     */
    public final int taskId;
    public final GetCredentialException exception;
    public final CredentialProviderBeginSignInController controller;

    /**
     * The parameter order differs from the field order: controller first, then exception, then id.
     */
    public CredentialErrorRunnable2(CredentialProviderBeginSignInController credentialProviderBeginSignInController, GetCredentialException getCredentialException, int i) {
        this.taskId = i;
        this.controller = credentialProviderBeginSignInController;
        this.exception = getCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        GetCredentialException getCredentialException = this.exception;
        CredentialProviderBeginSignInController credentialProviderBeginSignInController = this.controller;
        switch (i) {
            case 0:
                CredentialProviderBeginSignInController.q(credentialProviderBeginSignInController, getCredentialException);
                return;
            case 1:
                CredentialProviderBeginSignInController.d(credentialProviderBeginSignInController, getCredentialException);
                return;
            default:
                CredentialProviderBeginSignInController.h(credentialProviderBeginSignInController, getCredentialException);
                return;
        }
    }
}
