/*
 * Supplies one Tink predefined parameters object chosen by index, through TinkBugException's
 * throwing-supplier interface, so a GeneralSecurityException from the factory propagates out of
 * get. Indices 0–1 pick hybrid parameters, 2–6 MAC, 7–10 PRF, 11–25 signature, and 26 onward
 * streaming AEAD. The index is fixed per instance, and get calls the factory again each time.
 */
package unnamed;

import com.google.crypto.tink.hybrid.PredefinedHybridParameters;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.PredefinedMacParameters;
import com.google.crypto.tink.prf.PredefinedPrfParameters;
import com.google.crypto.tink.signature.PredefinedSignatureParameters;
import com.google.crypto.tink.streamingaead.PredefinedStreamingAeadParameters;

import java.security.GeneralSecurityException;

public final class PredefinedParametersSupplier implements TinkBugException.ThrowingSupplier {
    /**
     * Sole state, fixed at construction. get caches nothing, so each call invokes the factory
     * again.
     */
    public final  int index;

    public PredefinedParametersSupplier(int i) {
        this.index = i;
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() throws GeneralSecurityException {
        // Example: index 12 returns PredefinedSignatureParameters.d(), while 29, 30 or any
        // negative index lands on the default and returns PredefinedStreamingAeadParameters.g().
        switch (this.index) {
            case 0:
                // The mapping from index to factory is the whole contract, so renumbering existing
                // cases would change what every caller holding that index receives.
                return PredefinedHybridParameters.c();
            case 1:
                return PredefinedHybridParameters.a();
            case 2:
                return PredefinedMacParameters.c();
            case 3:
                return PredefinedMacParameters.d();
            case 4:
                return PredefinedMacParameters.b();
            case 5:
                return PredefinedMacParameters.e();
            case 6:
                return PredefinedMacParameters.a();
            case 7:
                return PredefinedPrfParameters.c();
            case 8:
                return PredefinedPrfParameters.a();
            case 9:
                return PredefinedPrfParameters.b();
            case 10:
                return PredefinedPrfParameters.d();
            case 11:
                return PredefinedSignatureParameters.l();
            case 12:
                return PredefinedSignatureParameters.d();
            case 13:
                return PredefinedSignatureParameters.k();
            case 14:
                return PredefinedSignatureParameters.g();
            case 15:
                return PredefinedSignatureParameters.c();
            case 16:
                return PredefinedSignatureParameters.i();
            case 17:
                return PredefinedSignatureParameters.n();
            case 18:
                return PredefinedSignatureParameters.j();
            case 19:
                return PredefinedSignatureParameters.h();
            case 20:
                return PredefinedSignatureParameters.m();
            case 21:
                return PredefinedSignatureParameters.e();
            case 22:
                return PredefinedSignatureParameters.f();
            case 23:
                return PredefinedSignatureParameters.b();
            case 24:
                return PredefinedSignatureParameters.a();
            case 25:
                return PredefinedSignatureParameters.o();
            case 26:
                return PredefinedStreamingAeadParameters.d();
            case 27:
                return PredefinedStreamingAeadParameters.e();
            case 28:
                return PredefinedStreamingAeadParameters.h();
            default:
                return PredefinedStreamingAeadParameters.g();
        }
    }
}
