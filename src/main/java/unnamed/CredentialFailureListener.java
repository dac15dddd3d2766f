/*
 * Catches a failure from a Play services task and routes it, with a cancellation signal, executor
 * and credential callback captured at construction, to one of four credential controllers. Which
 * controller gets it depends on the stored integer. No handling happens here: the exception and
 * the three captured values are handed on unchanged, so cancellation checks and callback delivery
 * happen in the receiving method.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class CredentialFailureListener implements OnFailureListener {
    // chooses which controller handles the failure
    public final int selector;
    /**
     * The callback, executor and signal are only stored and handed on, never used here directly.
     */
    public final CredentialManagerCallback callback;
    public final Executor executor;
    public final CancellationSignal cancellationSignal;

    /**
     * The constructor's parameter order differs from the order passed on in onFailure, where the
     * signal comes first, then the executor, then the callback.
     */
    public CredentialFailureListener(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback, int i) {
        this.selector = i;
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        int selector = this.selector;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        Executor executor = this.executor;
        CancellationSignal cancellationSignal = this.cancellationSignal;
        // Selectors 0 to 2 each choose one controller; any other value reaches the static method
        // on CredentialProviderPlayServicesImpl. Every branch receives the same four arguments in
        // the same order.
        switch (selector) {
            case 0:
                CreateDigitalCredentialController.h(cancellationSignal, executor, credentialManagerCallback, exc);
                return;
            case 1:
                CredentialProviderCreateRestoreCredentialController.l(cancellationSignal, executor, credentialManagerCallback, exc);
                return;
            case 2:
                CredentialProviderGetRestoreCredentialController.k(cancellationSignal, executor, credentialManagerCallback, exc);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ(cancellationSignal, executor, credentialManagerCallback, exc);
                return;
        }
    }
}
