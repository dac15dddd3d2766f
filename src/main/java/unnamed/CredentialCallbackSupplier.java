package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProviderFrameworkImpl;

import kotlin.jvm.functions.Function0;

/**
 * Defers a call on the credential callback until invoke. Kind chooses among five static methods of
 * CredentialProviderFrameworkImpl, and any value outside 0 to 3 reaches the last one.
 */
public final class CredentialCallbackSupplier implements Function0 {
    // Selects which target the call is forwarded to.
    public final int kind;
    public final CredentialManagerCallback callback;

    public CredentialCallbackSupplier(CredentialManagerCallback credentialManagerCallback, int i) {
        this.kind = i;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // The callback is passed exactly as stored; nothing is checked here.
        switch (i) {
            case 0:
                return CredentialProviderFrameworkImpl.c(credentialManagerCallback);
            case 1:
                return CredentialProviderFrameworkImpl.a(credentialManagerCallback);
            case 2:
                return CredentialProviderFrameworkImpl.b(credentialManagerCallback);
            case 3:
                return CredentialProviderFrameworkImpl.d(credentialManagerCallback);
            default:
                return CredentialProviderFrameworkImpl.e(credentialManagerCallback);
        }
    }
}
