/*
 * One class stands in for several single-method interfaces from Tink, Firebase, Play Services
 * tasks and the app's service layer. The integer code fixed at construction decides which static
 * target each method forwards to. Each interface method switches on that code on its own, so an
 * instance is meant to be used through the interface whose cases include its code. Calling any
 * other method on it falls through to that method's default branch. The static helpers only build
 * a message and throw; none returns normally.
 */
package unnamed;

import android.content.Context;

import com.jalrora.gastosdiarios4.database.FillDatabase;
import com.jalrora.gastosdiarios4.server.Services;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.EciesAeadHkdfPrivateKeyManager;
import com.google.crypto.tink.hybrid.EciesParameters;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.internal.EciesProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PrivateKeyManager;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.internal.Ed25519ProtoSerialization;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.security.GeneralSecurityException;

public final class CryptoRegistryAdapter implements TinkBugException.ThrowingSupplier, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, Services.OnProcessed, LibraryVersionComponent.VersionExtractor, OnFailureListener {
    /**
     * Shared selector for every switch below; codes are grouped by interface, for example 0 to 4
     * and 11 for the suppliers, 5 to 10 and 15 to 16 for key and parameter serialization, and 23
     * to 25 for version extraction.
     */
    public final int operation;

    public CryptoRegistryAdapter(int i) {
        this.operation = i;
    }

    /**
     * Always throws IllegalArgumentException naming the field number and its type; for field 3 of
     * type T the message ends "Field 3 is of type T".
     */
    public static void throwOneofNotScalar(int fieldNumber, Object type) {
        throw new IllegalArgumentException("Oneof is only supported for scalar fields. Field " + fieldNumber + " is of type " + type);
    }

    /**
     * Wraps the concatenated text in a plain RuntimeException; prefix "bad: " with value 7 gives
     * the message "bad: 7".
     */
    public static void throwRuntimeWithValue(Object value, String prefix) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * The float is appended with Java's default float formatting, so prefix "x=" and 1.5f give
     * "x=1.5".
     */
    public static void throwIllegalFloat(String prefix, float value) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Prefix and the four parts are joined with no separators, and a null part appears as the text
     * null.
     */
    public static void throwIllegalParts(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * String.format uses the default locale; a format string that doesn't fit the arguments throws
     * from String.format itself, also an IllegalArgumentException subtype, before this line's
     * exception is built.
     */
    public static void throwIllegalFormatted(String format, Object[] args) {
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        int i = this.operation;
        // The cast to Context runs before the switch, so a non-Context argument fails with
        // ClassCastException whatever the code. Codes 23, 24 and 25 pick three of the registrar's
        // extractors, and every other code uses the fourth.
        Context context = (Context) obj;
        switch (i) {
            case 23:
                return FirebaseCommonRegistrar.c(context);
            case 24:
                return FirebaseCommonRegistrar.b(context);
            case 25:
                return FirebaseCommonRegistrar.d(context);
            default:
                return FirebaseCommonRegistrar.a(context);
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public Object get() {
        // Only codes 0 to 4 and 11 have their own branches; any other code, including the
        // serializer codes, returns the default branch's result.
        switch (this.operation) {
            case 0:
                return EciesAeadHkdfPrivateKeyManager.b();
            case 1:
                return EciesAeadHkdfPrivateKeyManager.a();
            case 2:
                return EciesAeadHkdfPrivateKeyManager.c();
            case 3:
                return EciesAeadHkdfPrivateKeyManager.e();
            case 4:
                return EciesParameters.a();
            case 11:
                return Ed25519PrivateKeyManager.a();
            default:
                return Ed25519PrivateKeyManager.b();
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnProcessed
    public void onEnd() {
        // Ignores the code: every instance used as a completion listener calls
        // FillDatabase.setCategories2.
        FillDatabase.setCategories2();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // Also ignores the code and passes every failure to FirebaseCrashlytics.
        FirebaseCrashlytics.a(exc);
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.operation;
        // The cast to ProtoKeySerialization happens first for all codes. Codes 8 and 10 go to the
        // ECIES parsers, 16 to one Ed25519 parser, and every other code to the default Ed25519
        // parser.
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        switch (i) {
            case 8:
                return EciesProtoSerialization.c(protoKeySerialization, secretKeyAccess);
            case 10:
                return EciesProtoSerialization.b(protoKeySerialization, secretKeyAccess);
            case 16:
                return Ed25519ProtoSerialization.d(protoKeySerialization, secretKeyAccess);
            default:
                return Ed25519ProtoSerialization.b(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters parseParameters(Serialization serialization) {
        int i = this.operation;
        // Only code 6 reaches the ECIES parameters parser; all other codes parse the serialization
        // as Ed25519 parameters.
        ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
        switch (i) {
            case 6:
                return EciesProtoSerialization.e(protoParametersSerialization);
            default:
                return Ed25519ProtoSerialization.e(protoParametersSerialization);
        }
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Codes 7 and 9 cast the key to ECIES public and private keys and 15 to an Ed25519 public
        // key. The default casts to Ed25519PrivateKey, so an instance with a code outside these
        // cases throws ClassCastException for any other key type.
        switch (this.operation) {
            case 7:
                return EciesProtoSerialization.d((EciesPublicKey) key, secretKeyAccess);
            case 9:
                return EciesProtoSerialization.a((EciesPrivateKey) key, secretKeyAccess);
            case 15:
                return Ed25519ProtoSerialization.c((Ed25519PublicKey) key, secretKeyAccess);
            default:
                return Ed25519ProtoSerialization.f((Ed25519PrivateKey) key, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        // Code 5 expects EciesParameters; every other code casts the argument to
        // Ed25519Parameters.
        switch (this.operation) {
            case 5:
                return EciesProtoSerialization.f((EciesParameters) parameters);
            default:
                return Ed25519ProtoSerialization.a((Ed25519Parameters) parameters);
        }
    }
}
