/*
 * Packs an exception, an executor and a credential-manager callback into a no-argument Kotlin
 * function, so a credential controller can hand over all three later when the function is invoked.
 * The operation code picks which controller's static method receives them. Codes 0, 1 and 2 select
 * the digital-credential, create-restore and get-restore controllers. Any other code falls to the
 * Play Services provider.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialCallbackInvoker2 implements Function0 {
    public final int operation;
    public final Exception exception;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public CredentialCallbackInvoker2(Exception exc, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        // The three-argument form fixes the code at 3, which matches no case, so such instances
        // always take the default branch.
        this.operation = 3;
        this.exception = exc;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.operation;
        CredentialManagerCallback callback = this.callback;
        Executor executor = this.executor;
        Exception exc = this.exception;
        // Locals are read before the switch, so every branch gets the same exception, executor and
        // callback in that order.
        switch (i) {
            case 0:
                return CreateDigitalCredentialController.m(exc, executor, callback);
            case 1:
                return CredentialProviderCreateRestoreCredentialController.f(exc, executor, callback);
            case 2:
                return CredentialProviderGetRestoreCredentialController.d(exc, executor, callback);
            default:
                return CredentialProviderPlayServicesImpl.$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE(exc, executor, callback);
        }
    }

    /**
     * Takes an explicit code; any value outside 0 to 2, negatives included, ends in the default
     * branch.
     */
    public CredentialCallbackInvoker2(Executor executor, CredentialManagerCallback credentialManagerCallback, Exception exc, int i) {
        this.operation = i;
        this.executor = executor;
        this.callback = credentialManagerCallback;
        this.exception = exc;
    }
}
