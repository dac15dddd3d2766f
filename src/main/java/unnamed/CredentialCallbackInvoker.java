/*
 * Carries the state of a pending credential request into a Kotlin one-argument function: the
 * controller, cancellation signal, executor and result callback. A response that arrives later can
 * then be handed to the matching controller's static handler. The integer action picks which of
 * four controller types receives the response. Both the stored controller and the incoming object
 * are cast to that branch's types, so a controller or response of the wrong kind throws
 * ClassCastException when invoke runs.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CredentialCallbackInvoker implements Function1 {
    /**
     * 0 targets public key creation, 1 restore credential creation, 2 restore credential
     * retrieval, and any other value the general get-credential controller.
     */
    public final int action;
    public final CredentialProviderController controller;
    public final CancellationSignal signal;
    /**
     * The executor and callback are passed through untouched; this class never runs anything on
     * the executor itself.
     */
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public CredentialCallbackInvoker(CredentialProviderController credentialProviderController, CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback, int i) {
        this.action = i;
        this.controller = credentialProviderController;
        this.signal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    /**
     * Fills the same fields as the other constructor; only the parameter order differs, with the
     * signal before the controller, so either call order builds an equal object.
     */
    public CredentialCallbackInvoker(CancellationSignal cancellationSignal, CredentialProviderController credentialProviderController, Executor executor, CredentialManagerCallback credentialManagerCallback, int i) {
        this.action = i;
        this.signal = cancellationSignal;
        this.controller = credentialProviderController;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.action;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        Executor executor = this.executor;
        CredentialProviderController credentialProviderController = this.controller;
        CancellationSignal cancellationSignal = this.signal;
        // Argument order varies by handler. The public key and get-credential handlers take the
        // signal first, the restore credential handlers take the controller first, and each
        // receives the response object last.
        switch (i) {
            case 0:
                return CreatePublicKeyCredentialController.u(cancellationSignal, (CreatePublicKeyCredentialController) credentialProviderController, executor, credentialManagerCallback, (CreateCredentialHandle) obj);
            case 1:
                return CredentialProviderCreateRestoreCredentialController.d((CredentialProviderCreateRestoreCredentialController) credentialProviderController, cancellationSignal, executor, credentialManagerCallback, (CreateRestoreCredentialResponse) obj);
            case 2:
                return CredentialProviderGetRestoreCredentialController.h((CredentialProviderGetRestoreCredentialController) credentialProviderController, cancellationSignal, executor, credentialManagerCallback, (GetRestoreCredentialResponse) obj);
            default:
                return GetCredentialController.d(cancellationSignal, (GetCredentialController) credentialProviderController, executor, credentialManagerCallback, (PendingGetCredentialHandle) obj);
        }
    }
}
