/*
 * Kotlin one-argument function that captures a cancellation signal, executor and credential
 * callback and passes all three, plus its argument, to a CredentialProviderPlayServicesImpl
 * helper.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CredentialCancelFunction1 implements Function1 {

    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // The argument is cast to Void, so anything other than null or a Void instance throws
        // ClassCastException before the helper runs.
        return CredentialProviderPlayServicesImpl.$r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(this.cancellationSignal, this.executor, this.callback, (Void) p0);
    }

    public CredentialCancelFunction1(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }
}
