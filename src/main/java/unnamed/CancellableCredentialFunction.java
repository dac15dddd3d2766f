/*
 * Adapts a one-argument function call into a hand-off to a static method of
 * CredentialProviderPlayServicesImpl. That method gets the stored cancellation signal, executor
 * and credential callback together with the argument cast to Boolean. All three fields are fixed
 * at construction and read on each invoke.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

public final class CancellableCredentialFunction implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public CancellableCredentialFunction(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback callback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        CredentialManagerCallback callback = this.callback;
        // The cast throws ClassCastException for any argument that is not a Boolean, while a null
        // argument passes through as a null Boolean.
        return CredentialProviderPlayServicesImpl.$r8$lambda$pdpGIYvPEfq_hpYnJSMZXGd3BSQ(this.cancellationSignal, this.executor, callback, (Boolean) value);
    }
}
