/*
 * Supplies Tink callbacks for ChaCha20-Poly1305, HMAC and RSA-SSA-PSS keys, two Compose
 * color-space functions and a Firebase component-registrar step, all through one class keyed by an
 * int. constructPrimitive, get and invoke switch on kind and send unmatched values to a default;
 * the other interface methods ignore kind. Each public static helper throws and never returns.
 * Most of them first build a message by concatenating their arguments with no separators. The EOF
 * helpers route a checked EOFException through sneakyThrow, so they need no throws clause.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.google.crypto.tink.ConfigurationFips140v2;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.subtle.PrfMac;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.io.EOFException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

public final class TinkMiscAdapter implements TinkBugException.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, DoubleFunction, ComponentRegistrarProcessor {
    // Selects which target each callback forwards to
    public final int kind;

    public TinkMiscAdapter(int i) {
        this.kind = i;
    }

    /**
     * EOFException is checked; passing it through sneakyThrow lets this method throw it while
     * declaring nothing.
     */
    public static void throwEndOfStream() {
        throw sneakyThrow(new EOFException());
    }
    /**
     * The message order is str, i, obj, i2; for example, "a" with 3, "b" and 9 gives "a3b9".
     */
    public static void throwIllegalArgumentWithInts(int i, String str, Object obj, int i2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(obj);
        sb.append(i2);
        throw new IllegalArgumentException(sb.toString());
    }
    /**
     * i is appended last as a single char, not as a number: i = 65 adds "A" after str, obj, obj2
     * and obj3.
     */
    public static void throwIllegalArgumentWithChar(int i, String str, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append((char) i);
        throw new IllegalArgumentException(sb.toString());
    }
    public static void throwNewlineNotFound(long j, Object obj) {
        // The backslash is literal, so the message starts with the two characters \ and n; limit
        // 16 and content "abc" give "\n not found: limit=16 content=abc…".
        StringBuilder sb = new StringBuilder("\\n not found: limit=");
        sb.append(j);
        sb.append(" content=");
        sb.append(obj);
        sb.append("…");
        throw sneakyThrow(new EOFException(sb.toString()));
    }
    public static void throwAssertionError(Object obj) {
        throw new AssertionError(obj);
    }
    /**
     * The index comes before obj, so "s" with 2 and "x" gives "s2x".
     */
    public static void throwIllegalStateWithIndex(Object obj, int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(obj);
        throw new IllegalStateException(sb.toString().toString());
    }
    /**
     * The message is str followed by obj's string form.
     */
    public static void throwIllegalState(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString().toString());
    }
    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }
    public static void throwIllegalStateWithParts(String str, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalStateException(sb.toString());
    }
    /**
     * th is kept as the cause, so its stack trace stays attached to the new exception.
     */
    public static void throwIllegalArgumentCause(Throwable th) {
        throw new IllegalArgumentException(th);
    }
    /**
     * The message starts with obj's string form, then the fixed text and the returned count i, and
     * ends with a second line of fixed text.
     */
    public static void throwInvalidReadResult(int i, Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append(obj);
        sb.append("#read(byte[]) returned invalid result: ");
        sb.append(i);
        sb.append("\nThe InputStream implementation is buggy.");
        throw new IllegalStateException(sb.toString());
    }
    /**
     * NumberFormatException is a subtype of IllegalArgumentException, so callers catching the
     * latter also catch this.
     */
    public static void throwNumberFormat(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new NumberFormatException(sb.toString());
    }
    public static void throwUnsupportedOperation(String str) {
        throw new UnsupportedOperationException(str);
    }
    public static void throwIllegalArgumentWithValue(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }
    /**
     * Same message layout as the sibling helpers, but thrown as an AssertionError, which is an
     * Error rather than an exception.
     */
    public static void throwAssertionErrorWithValue(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new AssertionError(sb.toString());
    }
    public static void throwIllegalArgumentWithDetail(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public Object constructPrimitive(Key key) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // Kind 15 builds through ChaCha20Poly1305KeyManager, and 26 builds a PrfMac. Kinds 27 and
        // 28 send private and public RSA-SSA-PSS keys to ConfigurationFips140v2. Every other kind
        // builds a ChunkedHmacImpl, so both HMAC paths expect an HmacKey.
        switch (this.kind) {
            case 15:
                return ChaCha20Poly1305KeyManager.a((ChaCha20Poly1305Key) key);
            case 26:
                return PrfMac.create((HmacKey) key);
            case 27:
                return ConfigurationFips140v2.d((RsaSsaPssPrivateKey) key);
            case 28:
                return ConfigurationFips140v2.b((RsaSsaPssPublicKey) key);
            default:
                return new ChunkedHmacImpl((HmacKey) key);
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public Object get() {
        // Only kind 13 uses ChaCha20Poly1305KeyManager.c; every other kind uses b.
        if (this.kind != 13) {
            return ChaCha20Poly1305KeyManager.b();
        }
        return ChaCha20Poly1305KeyManager.c();
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d) {
        // Only kind 22 uses ColorSpaces.a; every other kind uses ColorSpaces.b.
        if (this.kind != 22) {
            return ColorSpaces.b(d);
        }
        return ColorSpaces.a(d);
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Ignores kind: parseKey, parseParameters, serializeKey and serializeParameters all work
        // on ChaCha20-Poly1305, whatever kind the instance was built with.
        return ChaCha20Poly1305ProtoSerialization.b((ProtoKeySerialization) serialization, secretKeyAccess);
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters parseParameters(Serialization serialization) {
        return ChaCha20Poly1305ProtoSerialization.d((ProtoParametersSerialization) serialization);
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Ignores kind and returns the registrar's own component list.
        return componentRegistrar.getComponents();
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        return ChaCha20Poly1305ProtoSerialization.a((ChaCha20Poly1305Key) key, secretKeyAccess);
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public Serialization serializeParameters(Parameters parameters) {
        return ChaCha20Poly1305ProtoSerialization.c((ChaCha20Poly1305Parameters) parameters);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so thrown propagates as the same object. Callers
        // write "throw sneakyThrow(...)", so T is inferred as RuntimeException there, and the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
