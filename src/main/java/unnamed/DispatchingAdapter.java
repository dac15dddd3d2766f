/*
 * One instance, tagged with a classId when it is built, can act as a Tink parameters supplier,
 * primitive constructor, key or parameters serializer or parser, a Chromium network redirect
 * handler, or a server finish callback. Each callback picks its target from classId, and some
 * callbacks ignore it. The static helpers build a message by concatenation and always throw, so
 * none of them returns normally. Instances share no state, and calls need no set order.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestInstallation;
import com.jalrora.gastosdiarios4.server.others.RequestOnboarding;
import com.jalrora.gastosdiarios4.server.others.RequestRegistration;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.keyderivation.PrfBasedKeyDerivationKey;
import com.google.crypto.tink.keyderivation.PrfBasedKeyDerivationParameters;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDerivationKeyProtoSerialization;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDeriver;
import com.google.crypto.tink.prf.internal.LegacyFullPrf;
import com.google.crypto.tink.signature.internal.LegacyFullSign;
import com.google.crypto.tink.signature.internal.LegacyFullVerify;
import com.google.crypto.tink.streamingaead.PredefinedStreamingAeadParameters;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.NoSuchElementException;

import org.chromium.net.UrlResponseInfo;
import org.chromium.net.apihelpers.RedirectHandler;
import org.chromium.net.apihelpers.RedirectHandlers;

public final class DispatchingAdapter implements TinkBugException.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction,
        ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, RedirectHandler, Services.OnFinished {
    // Selects which target each callback forwards to.
    public final int classId;

    public DispatchingAdapter(int i) {
        this.classId = i;
    }

    /**
     * The maximum comes first in the parameter list, for example throwEmptyRange(3, 5) gives
     * "...maximum 3 is less than minimum 5.".
     */
    public static void throwEmptyRange(int maximum, int minimum) {
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                + " is less than minimum " + minimum + ".");
    }

    public static void throwIllegalStateWithInt(int value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * The index is appended before the value, the reverse of the parameter order: prefix "Bad "
     * with index 2 and value "x" gives "Bad 2x".
     */
    public static void throwIllegalArgumentWithIntAndObject(Object value, int index, String prefix) {
        String message = new StringBuilder(prefix).append(index).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        // String concatenation turns null parts into "null". The cause stays attached, so its
        // stack trace is kept.
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwNoSuchElement(Object first, Object second, String prefix) {
        throw new NoSuchElementException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalArgumentWithPeriod(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append('.').toString());
    }

    /**
     * The checked exception is thrown, caught here and sent through rethrow. Callers need no
     * throws clause, yet they receive the InvalidAlgorithmParameterException itself and not a
     * wrapper.
     */
    public static void throwInvalidAlgorithmParameter(String message) {
        try {
            throw new InvalidAlgorithmParameterException(message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void throwIndexOutOfBounds(StringBuilder builder, int index) {
        // Appends to the caller's own builder, so after the throw that builder holds the full
        // message. throwIllegalStateFromBuilder behaves the same way.
        builder.append(index);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalStateFromBuilder(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(Object first, Object second, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    public static void throwNullPointer(Object first, Object second, String prefix) {
        throw new NullPointerException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    @Override // org.chromium.net.apihelpers.RedirectHandler
    public boolean shouldFollowRedirect(UrlResponseInfo urlResponseInfo, String str) {
        // classId 22 picks RedirectHandlers.b. Every other value, including values meant for other
        // callbacks, falls through to a.
        switch (this.classId) {
            case 22:
                return RedirectHandlers.b(urlResponseInfo, str);
            default:
                return RedirectHandlers.a(urlResponseInfo, str);
        }
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        return PrfBasedKeyDerivationKeyProtoSerialization.b((ProtoKeySerialization) serialization, secretKeyAccess);
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters parseParameters(Serialization serialization) {
        return PrfBasedKeyDerivationKeyProtoSerialization.c((ProtoParametersSerialization) serialization);
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        return PrfBasedKeyDerivationKeyProtoSerialization.d((PrfBasedKeyDerivationKey) key, secretKeyAccess);
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        return PrfBasedKeyDerivationKeyProtoSerialization.a((PrfBasedKeyDerivationParameters) parameters);
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public Object get() {
        // Values 0, 1 and 2 each pick their own PredefinedStreamingAeadParameters factory, and any
        // other value uses f.
        switch (this.classId) {
            case 0:
                return PredefinedStreamingAeadParameters.c();
            case 1:
                return PredefinedStreamingAeadParameters.a();
            case 2:
                return PredefinedStreamingAeadParameters.b();
            default:
                return PredefinedStreamingAeadParameters.f();
        }
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Only 4 builds a PrfBasedKeyDeriver. 10 and 11 wrap a LegacyProtoKey with LegacyFullPrf
        // and LegacyFullSign. Any other classId, such as 0 or 22, reaches the LegacyFullVerify
        // branch and needs a LegacyProtoKey.
        switch (this.classId) {
            case 4:
                return PrfBasedKeyDeriver.create((PrfBasedKeyDerivationKey) key);
            case 10:
                return LegacyFullPrf.create((LegacyProtoKey) key);
            case 11:
                return LegacyFullSign.create((LegacyProtoKey) key);
            default:
                return LegacyFullVerify.create((LegacyProtoKey) key);
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public void onFinish(boolean z, String str) {
        // The nested tests map 25 to checkResult, 26 to checkFirstOpenResult, 27 to
        // checkSendResult and 28 to the onboarding handler. Every other value goes to
        // onPendingAppEnteredSent, so classId 29 reaches the registration handler. Each target
        // receives str before z.
        int i = this.classId;
        if (i != 25) {
            if (i == 26) {
                RequestInstallation.Companion.checkFirstOpenResult(str, z);
                return;
            } else if (i == 27) {
                RequestInstallation.Companion.checkSendResult(str, z);
                return;
            } else if (i != 28) {
                RequestRegistration.Companion.onPendingAppEnteredSent(str, z);
                return;
            } else {
                RequestOnboarding.ignoreResponse(str, z);
                return;
            }
        }
        RequestInstallation.checkResult(str, z);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
