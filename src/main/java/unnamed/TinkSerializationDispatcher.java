/*
 * Gathers Tink registration callbacks and exception helpers in one class. Each interface method
 * switches on the kind given at construction to pick an HMAC, HPKE or JWT ECDSA parsing or
 * serialization function, a legacy hybrid or JWT signing primitive constructor, or a JWT HMAC
 * supplier. Kinds are split across methods, so calling a method outside an instance's role lands
 * in that method's default branch. The static helpers build a message with StringBuilder and
 * always throw.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.HpkeParameters;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkeProtoSerialization;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridDecrypt;
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridEncrypt;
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
import com.google.crypto.tink.jwt.JwtEcdsaParameters;
import com.google.crypto.tink.jwt.JwtEcdsaPrivateKey;
import com.google.crypto.tink.jwt.JwtEcdsaPublicKey;
import com.google.crypto.tink.jwt.JwtEcdsaSignKeyManager;
import com.google.crypto.tink.jwt.JwtHmacKeyManager;
import com.google.crypto.tink.jwt.internal.JwtEcdsaProtoSerialization;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class TinkSerializationDispatcher implements ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, ParametersSerializer.ParametersSerializationFunction, PrimitiveConstructor.PrimitiveConstructionFunction, TinkBugException.ThrowingSupplier {
    /**
     * Kinds used by the switches: 0 and 4 parse parameters; 3 serializes parameters; 2, 6, 8 and
     * 23 parse keys; 1, 5, 7 and 22 serialize keys; 14 and 15 build hybrid primitives; 27 and 28
     * pick suppliers. All other values reach each method's default branch.
     */
    public final int kind;

    public TinkSerializationDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Declared void but never returns, so a caller must not rely on code after the call running.
     */
    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }

    /**
     * The int is cast to char and appended as one character, not as digits. For example, 65
     * appends A. Values above 0xFFFF keep only their low 16 bits.
     */
    public static void throwIllegalArgumentAt(Object obj, int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append((char) i);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * The checked IOException is caught by the catch below and thrown again through
     * rethrowUnchecked. Callers therefore receive the IOException itself, unwrapped, even though
     * no throws clause is declared.
     */
    public static void throwIoException(Object obj, Object obj2) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(obj);
            sb.append(obj2);
            throw new IOException(sb.toString());
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The message is str followed by both objects with no separator, so "x", 1, 2 gives "x12".
     * Like the IOException helper, it throws the GeneralSecurityException itself without declaring
     * it.
     */
    public static void throwSecurityException(Object obj, Object obj2, String str) {
        try {
            StringBuilder sb = new StringBuilder(str);
            sb.append(obj);
            sb.append(obj2);
            throw new GeneralSecurityException(sb.toString());
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Message is str followed by obj; a null obj appears as the text null.
     */
    public static void throwIllegalStateWith(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * The float is appended in Java's decimal form, so 0.5f gives "0.5" and NaN gives "NaN".
     */
    public static void throwIllegalArgumentFloat(String str, float f) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(f);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * The four objects are joined after str with no separators; null parts appear as null.
     */
    public static void throwIllegalStateFromParts(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Passing the throwable as the cause keeps its stack trace under the RuntimeException.
     */
    public static void throwRuntime(Throwable th) {
        throw new RuntimeException(th);
    }

    /**
     * Builds the same message shape as throwIllegalStateWith: str, then obj.
     */
    public static void throwIllegalStateValue(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as is. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(th), which the
        // compiler accepts as ending the method.
        throw (T) th;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Kinds 14 and 15 require a LegacyProtoKey, for decrypt and encrypt respectively. Every
        // other kind casts to JwtEcdsaPrivateKey, so a different key type throws
        // ClassCastException before any Tink code runs.
        switch (this.kind) {
            case 14:
                return LegacyFullHybridDecrypt.create((LegacyProtoKey) key);
            case 15:
                return LegacyFullHybridEncrypt.create((LegacyProtoKey) key);
            default:
                return JwtEcdsaSignKeyManager.b((JwtEcdsaPrivateKey) key);
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public Object get() {
        // Kinds 27 and 28 call c and b. Every other kind calls d.
        switch (this.kind) {
            case 27:
                return JwtHmacKeyManager.c();
            case 28:
                return JwtHmacKeyManager.b();
            default:
                return JwtHmacKeyManager.d();
        }
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Each branch casts to ProtoKeySerialization, so another Serialization subtype fails the
        // cast. Kind 2 goes to the HMAC parser, 6 and 8 to the HPKE parsers, and 23 and the
        // default to the JWT ECDSA parsers.
        switch (this.kind) {
            case 2:
                return HmacProtoSerialization.c((ProtoKeySerialization) serialization, secretKeyAccess);
            case 6:
                return HpkeProtoSerialization.d((ProtoKeySerialization) serialization, secretKeyAccess);
            case 8:
                return HpkeProtoSerialization.c((ProtoKeySerialization) serialization, secretKeyAccess);
            case 23:
                return JwtEcdsaProtoSerialization.a((ProtoKeySerialization) serialization, secretKeyAccess);
            default:
                return JwtEcdsaProtoSerialization.f((ProtoKeySerialization) serialization, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters parseParameters(Serialization serialization) {
        // Kind 0 uses the HMAC parser, 4 the HPKE parser, and all others the JWT ECDSA parser.
        // Each branch expects a ProtoParametersSerialization.
        switch (this.kind) {
            case 0:
                return HmacProtoSerialization.b((ProtoParametersSerialization) serialization);
            case 4:
                return HpkeProtoSerialization.a((ProtoParametersSerialization) serialization);
            default:
                return JwtEcdsaProtoSerialization.d((ProtoParametersSerialization) serialization);
        }
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Each branch casts the key to its own type: HmacKey for 1, HPKE public for 5, HPKE
        // private for 7, JWT ECDSA public for 22, and JWT ECDSA private otherwise.
        switch (this.kind) {
            case 1:
                return HmacProtoSerialization.d((HmacKey) key, secretKeyAccess);
            case 5:
                return HpkeProtoSerialization.e((HpkePublicKey) key, secretKeyAccess);
            case 7:
                return HpkeProtoSerialization.b((HpkePrivateKey) key, secretKeyAccess);
            case 22:
                return JwtEcdsaProtoSerialization.c((JwtEcdsaPublicKey) key, secretKeyAccess);
            default:
                return JwtEcdsaProtoSerialization.b((JwtEcdsaPrivateKey) key, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        // Kind 3 expects HpkeParameters. Every other kind expects JwtEcdsaParameters, so HPKE
        // parameters passed with a non-3 kind throw ClassCastException.
        switch (this.kind) {
            case 3:
                return HpkeProtoSerialization.f((HpkeParameters) parameters);
            default:
                return JwtEcdsaProtoSerialization.e((JwtEcdsaParameters) parameters);
        }
    }
}
