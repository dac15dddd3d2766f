package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.PredefinedAeadParameters;
import com.google.crypto.tink.daead.PredefinedDeterministicAeadParameters;
import com.google.crypto.tink.hybrid.PredefinedHybridParameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.signature.MlDsaParameters;
import com.google.crypto.tink.signature.MlDsaPrivateKey;
import com.google.crypto.tink.signature.MlDsaPublicKey;
import com.google.crypto.tink.signature.internal.MlDsaProtoSerialization;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Implements several Tink interfaces in one class, with kind selecting the behaviour. Each method
 * checks only the kinds it knows and sends every other value to its default branch, so a kind
 * meant for one interface still gives a result from another.
 */
public final class TinkSerializationDispatcher2 implements ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, TinkBugException.ThrowingSupplier {
    // Selects which supplier, parser or serializer is used.
    public final int kind;

    public TinkSerializationDispatcher2(int i) {
        this.kind = i;
    }

    public static void throwNullSubfield(int i, Object obj) {
        throw new IllegalStateException("Source subfield " + i + " is present but null: " + obj);
    }

    /**
     * The message joins msg, index, length and limit with no separators, then appends ')'. For
     * example, "bad " with 5, " of " and 3 gives "bad 5 of 3)".
     */
    public static void throwIndexOutOfBounds(int index, String msg, Object length, int limit) {
        throw new IndexOutOfBoundsException(msg + index + length + limit + ')');
    }

    /**
     * A null obj throws NullPointerException instead, because toString is called on it.
     */
    public static void throwIllegalArgument(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    public static void throwMalformedNumber(Object value, JsonParser parser, Throwable cause) {
        // Throws the checked JsonParseException without declaring it.
        throw rethrow$(new JsonParseException(parser, "Malformed numeric value (" + value + ")", cause));
    }

    /**
     * Prefix comes last in the parameters but first in the message.
     */
    public static void throwIllegalArgumentPair(Object a, Object b, String prefix) {
        throw new IllegalArgumentException(prefix + a + b);
    }

    public static void throwIOExceptionWith(Object obj, String msg) throws IOException {
        throw new IOException(msg + obj);
    }

    public static void throwIllegalArgumentTriple(String prefix, Object a, Object b, Object c) {
        throw new IllegalArgumentException((prefix + a + b + c).toString());
    }

    public static void throwIllegalStateQuad(String prefix, Object a, Object b, Object c, Object d) {
        throw new IllegalStateException((prefix + a + b + c + d).toString());
    }

    /**
     * Prefix comes last in the parameters but first in the message.
     */
    public static void throwIllegalStateWithValues(Object a, Object b, String prefix) {
        throw new IllegalStateException(prefix + a + b);
    }

    public static void throwIllegalStateWithValue(Object value, String prefix) {
        throw new IllegalStateException((prefix + value).toString());
    }

    public static void throwIllegalArgumentQuad(String prefix, Object a, Object b, Object c, Object d) {
        throw new IllegalArgumentException(prefix + a + b + c + d);
    }

    @Override
    public final Object get() {
        // Kind 8 returns the registry, and 19 to 28 return predefined parameter sets. Every other
        // kind, including those used for parsing or serializing, returns the hybrid parameters.
        switch (this.kind) {
            case 8:
                return MutableSerializationRegistry.a();
            case 19:
                return PredefinedAeadParameters.e();
            case 20:
                return PredefinedAeadParameters.i();
            case 21:
                return PredefinedAeadParameters.g();
            case 22:
                return PredefinedAeadParameters.b();
            case 23:
                return PredefinedAeadParameters.h();
            case 24:
                return PredefinedAeadParameters.a();
            case 25:
                return PredefinedAeadParameters.c();
            case 26:
                return PredefinedAeadParameters.f();
            case 27:
                return PredefinedAeadParameters.d();
            case 28:
                return PredefinedDeterministicAeadParameters.a();
            default:
                return PredefinedHybridParameters.b();
        }
    }

    @Override
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.kind;
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        // Kind 4 uses one parser and every other kind the other. The serialization must be a
        // ProtoKeySerialization, or the cast throws.
        switch (i) {
            case 4:
                return MlDsaProtoSerialization.e(protoKeySerialization, secretKeyAccess);
            default:
                return MlDsaProtoSerialization.d(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override
    public final Parameters parseParameters(Serialization serialization) {
        // Ignores kind: every instance parses parameters the same way.
        return MlDsaProtoSerialization.c((ProtoParametersSerialization) serialization);
    }

    @Override
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.kind;
        // Kind 3 expects a public key and 5 a private key. Any other kind casts the key to
        // LegacyProtoKey and asks it for its own serialization.
        switch (i) {
            case 3:
                return MlDsaProtoSerialization.a((MlDsaPublicKey) key, secretKeyAccess);
            case 5:
                return MlDsaProtoSerialization.b((MlDsaPrivateKey) key, secretKeyAccess);
            default:
                return ((LegacyProtoKey) key).getSerialization(secretKeyAccess);
        }
    }

    @Override
    public final Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        // Ignores kind; the parameters must be MlDsaParameters.
        return MlDsaProtoSerialization.f((MlDsaParameters) parameters);
    }

    /**
     * The unchecked cast lets a checked exception escape without a throws clause. It never
     * returns; the return type only allows it to be written after throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
