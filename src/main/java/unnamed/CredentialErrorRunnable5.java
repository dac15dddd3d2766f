/*
 * Runnable that delivers a stored get-credential exception, together with its callback, to one of
 * three targets chosen by an integer fixed at construction. The callback and exception travel as a
 * pair. This class neither inspects nor reports the error itself.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

public final class CredentialErrorRunnable5 implements Runnable {
    public final int selector;
    public final CredentialManagerCallback callback;
    /**
     * The error is passed through as is, in whatever subtype the creator supplied.
     */
    public final GetCredentialException exception;

    public CredentialErrorRunnable5(CredentialManagerCallback credentialManagerCallback, GetCredentialException getCredentialException, int i) {
        this.selector = i;
        this.callback = credentialManagerCallback;
        this.exception = getCredentialException;
    }

    @Override
    public final void run() {
        int i = this.selector;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        GetCredentialException getCredentialException = this.exception;
        // Selector 0 goes to the digital-credential controller. Selector 1 and every other value
        // go to two different companion methods of the response utilities.
        switch (i) {
            case 0:
                CredentialProviderGetDigitalCredentialController.f(credentialManagerCallback, getCredentialException);
                return;
            case 1:
                ((ResponseUtils.Companion) null).h(credentialManagerCallback, getCredentialException);
                return;
            default:
                ((ResponseUtils.Companion) null).f(credentialManagerCallback, getCredentialException);
                return;
        }
    }
}
