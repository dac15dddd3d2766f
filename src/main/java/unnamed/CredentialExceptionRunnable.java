/*
 * Holds a controller and a GetCredentialException so that a call on them can run later, on
 * whatever executes this Runnable. run passes both to one static controller method, chosen by
 * mode.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

public final class CredentialExceptionRunnable implements Runnable {

    /**
     * 0 selects f and 1 selects t; every other value, including negatives, selects g.
     */
    public final int mode;

    public final CredentialProviderGetSignInIntentController controller;

    public final GetCredentialException exception;

    public CredentialExceptionRunnable(CredentialProviderGetSignInIntentController controller, GetCredentialException exception, int mode) {
        this.controller = controller;
        this.exception = exception;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CredentialProviderGetSignInIntentController.f(controller, exception);
                break;
            case 1:
                CredentialProviderGetSignInIntentController.t(controller, exception);
                break;
            default:
                CredentialProviderGetSignInIntentController.g(controller, exception);
                break;
        }
    }
}
