/*
 * Defers delivery of a finished GetCredentialResponse: invoke takes no argument and hands the
 * stored executor, callback and response to one of two static helpers picked by the action.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialResponseSupplier implements Function0 {
    /**
     * 0 uses the restore credential controller's helper; any other value goes to the ResponseUtils
     * companion branch.
     */
    public final int action;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public CredentialResponseSupplier(Executor executor, CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, int i) {
        this.action = i;
        this.executor = executor;
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.action;
        GetCredentialResponse getCredentialResponse = this.response;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        Executor executor = this.executor;
        // Nothing is read or built here; whichever helper is chosen receives the three stored
        // values in the same order: executor, callback, response.
        switch (i) {
            case 0:
                return CredentialProviderGetRestoreCredentialController.i(executor, credentialManagerCallback, getCredentialResponse);
            default:
                return ((ResponseUtils.Companion) null).g(executor, credentialManagerCallback, getCredentialResponse);
        }
    }
}
