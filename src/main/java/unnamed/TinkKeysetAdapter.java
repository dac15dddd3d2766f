/*
 * Implements several Tink registration callbacks for the AES-GCM, AES-GCM-SIV and AES-SIV key
 * types, plus a Room auto-closer clock, in one class keyed by an int. Kinds are grouped by family:
 * 0 to 7 reach AES-GCM targets, 8 to 16 AES-GCM-SIV targets, and 18 and unmatched values AES-SIV
 * targets. Each interface method switches on kind to pick the static supplier, serializer, parser
 * or primitive builder it delegates to. Where a method does not match a kind, it falls to its
 * default branch, which is always the AES-SIV variant. The public static helpers never return
 * normally; each one throws.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.room.support.AutoCloser;

import com.google.common.io.BaseEncoding;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivKeyManager;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.internal.AesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmSiv;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.daead.internal.AesSivProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ConcurrentModificationException;

public final class TinkKeysetAdapter implements TinkBugException.ThrowingSupplier, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, AesGcmSiv.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction, AutoCloser.Watch {
    // Selects which Tink entry point each callback forwards to
    public final int kind;

    public TinkKeysetAdapter(int i) {
        this.kind = i;
    }

    /**
     * The message is str followed by i, obj, i2 and obj2 with no separators; for example, "s" with
     * 1, "x", 2 and "y" gives "s1x2y". The method always throws IllegalArgumentException.
     */
    public static void calculateBulkPayment(int i, int i2, Object obj, Object obj2, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(obj);
        sb.append(i2);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString());
    }
    /**
     * Always throws, and the exception carries no message.
     */
    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }
    /**
     * i is appended straight after str, so "at " and 7 give "at 7".
     */
    public static void throwDecodingException(int i, String str) throws BaseEncoding.DecodingException {
        throw new BaseEncoding.DecodingException(str + i);
    }
    /**
     * The message is str, then the fragment's toString, then the fixed suffix.
     */
    public static void throwAlreadyAttached(Fragment fragment, String str) {
        throw new IllegalStateException(str + fragment.toString() + " is already attached to a FragmentManager.");
    }
    /**
     * Always throws an AssertionError that has no message.
     */
    public static void filterByStatus() {
        throw new AssertionError();
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public Object constructPrimitive(Key key) throws InvalidAlgorithmParameterException {
        // Ignores kind; the key must be an AesSivKey, or the cast throws ClassCastException.
        return AesSivKeyManager.a((AesSivKey) key);
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier, com.google.crypto.tink.aead.internal.AesGcmSiv.ThrowingSupplier
    public Object get() {
        // Kinds 0 to 3 reach AesGcmKeyManager, 8 the subtle AesGcmSiv class, 9 to 12
        // AesGcmSivKeyManager and 18 AesSivKeyManager.c. Every other kind, including the
        // serialization kinds, falls to AesSivKeyManager.b.
        switch (this.kind) {
            case 0:
                return AesGcmKeyManager.a();
            case 1:
                return AesGcmKeyManager.e();
            case 2:
                return AesGcmKeyManager.d();
            case 3:
                return AesGcmKeyManager.b();
            case 8:
                return com.google.crypto.tink.aead.subtle.AesGcmSiv.a();
            case 9:
                return AesGcmSivKeyManager.e();
            case 10:
                return AesGcmSivKeyManager.b();
            case 11:
                return AesGcmSivKeyManager.d();
            case 12:
                return AesGcmSivKeyManager.c();
            case 18:
                return AesSivKeyManager.c();
            default:
                return AesSivKeyManager.b();
        }
    }

    @Override // androidx.room.support.AutoCloser.Watch
    public long getMillis() {
        // Ignores kind, so any instance can serve as the auto-closer's clock.
        return AutoCloser.a();
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.kind;
        // This cast runs before the switch, so a serialization that is not proto-based throws
        // ClassCastException whatever the kind.
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        // Kind 7 parses AES-GCM keys, 16 parses AES-GCM-SIV keys, and every other kind parses
        // AES-SIV keys.
        switch (i) {
            case 7:
                return AesGcmProtoSerialization.d(protoKeySerialization, secretKeyAccess);
            case 16:
                return AesGcmSivProtoSerialization.b(protoKeySerialization, secretKeyAccess);
            default:
                return AesSivProtoSerialization.a(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters parseParameters(Serialization serialization) {
        int i = this.kind;
        ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
        // Kind 5 is AES-GCM, 14 is AES-GCM-SIV, and anything else is AES-SIV; as with key parsing,
        // the proto cast on the line above applies to every kind.
        switch (i) {
            case 5:
                return AesGcmProtoSerialization.b(protoParametersSerialization);
            case 14:
                return AesGcmSivProtoSerialization.a(protoParametersSerialization);
            default:
                return AesSivProtoSerialization.b(protoParametersSerialization);
        }
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.kind;
        // Kind 6 expects an AesGcmKey, 15 an AesGcmSivKey, and other kinds an AesSivKey. Each cast
        // sits inside its branch, so only the type chosen by kind is checked.
        switch (i) {
            case 6:
                return AesGcmProtoSerialization.c((AesGcmKey) key, secretKeyAccess);
            case 15:
                return AesGcmSivProtoSerialization.c((AesGcmSivKey) key, secretKeyAccess);
            default:
                return AesSivProtoSerialization.c((AesSivKey) key, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        int i = this.kind;
        // Same layout as the key serializer: 4 for AES-GCM, 13 for AES-GCM-SIV, and AES-SIV for
        // every other kind.
        switch (i) {
            case 4:
                return AesGcmProtoSerialization.a((AesGcmParameters) parameters);
            case 13:
                return AesGcmSivProtoSerialization.d((AesGcmSivParameters) parameters);
            default:
                return AesSivProtoSerialization.d((AesSivParameters) parameters);
        }
    }
}
