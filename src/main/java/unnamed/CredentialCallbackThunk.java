/*
 * A Function0 that captures an executor, a CredentialManagerCallback and a GetCredentialException.
 * On invoke it passes all three to one of two static helpers chosen by kind and returns that
 * helper's result.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialCallbackThunk implements Function0 {
    public final Executor executor;
    public final CredentialManagerCallback callback;
    /**
     * The exception to report. It is stored as given and is not checked for null here.
     */
    public final GetCredentialException exception;
    public final int kind;

    public CredentialCallbackThunk(Executor executor, CredentialManagerCallback credentialManagerCallback, GetCredentialException getCredentialException, int i) {
        this.kind = i;
        this.executor = executor;
        this.callback = credentialManagerCallback;
        this.exception = getCredentialException;
    }

    @Override
    public final Object invoke() {
        // Kind 0 goes to the digital credential controller. Every other value goes to the
        // ResponseUtils call in the default branch, with the same three captured values in the
        // same order.
        switch (this.kind) {
            case 0: {
                CredentialManagerCallback callback = this.callback;
                GetCredentialException exception = this.exception;
                return CredentialProviderGetDigitalCredentialController.e(this.executor, callback, exception);
            }
            default: {
                CredentialManagerCallback callback = this.callback;
                GetCredentialException exception = this.exception;
                return ((ResponseUtils.Companion) null).i(this.executor, callback, exception);
            }
        }
    }
}
