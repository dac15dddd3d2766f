/*
 * Implements five Tink internal function interfaces in one class, so a single index picks both the
 * operation and the key type it applies to. Indices run in ascending blocks per key type:
 * AES-CTR-HMAC AEAD 0–5, AES-CTR-HMAC streaming 6–13, AES-EAX 14–21, then AES-GCM-HKDF streaming
 * from 22. Within each block the supplier entries come first, followed by parameters
 * serialization, parameters parsing, key serialization and key parsing. Every switch makes
 * AES-GCM-HKDF streaming its default, so an instance must be used through the interface its index
 * belongs to, or it reaches the AES-GCM-HKDF branch.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadKeyManager;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxKeyManager;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.internal.AesCtrHmacAeadProtoSerialization;
import com.google.crypto.tink.aead.internal.AesEaxProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKey;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKeyManager;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingParameters;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKeyManager;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.streamingaead.internal.AesCtrHmacStreamingProtoSerialization;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;

import java.security.GeneralSecurityException;

public final class TinkKeyManagerFunctions implements TinkBugException.ThrowingSupplier, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction {
    /**
     * Sole state. Which of the five methods gives a meaningful result depends on it, and nothing
     * checks that the method called matches the index.
     */
    public final  int index;

    public TinkKeyManagerFunctions(int i) {
        this.index = i;
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public Object get() {
        // Supplier indices are 0–1 for AEAD, 6–9 for CTR-HMAC streaming, 14–17 for EAX and 22–24
        // for GCM-HKDF streaming. Every other value, 25 included, ends at
        // AesGcmHkdfStreamingKeyManager.e().
        switch (this.index) {
            case 0:
                return AesCtrHmacAeadKeyManager.a();
            case 1:
                return AesCtrHmacAeadKeyManager.b();
            case 6:
                return AesCtrHmacStreamingKeyManager.d();
            case 7:
                return AesCtrHmacStreamingKeyManager.a();
            case 8:
                return AesCtrHmacStreamingKeyManager.c();
            case 9:
                return AesCtrHmacStreamingKeyManager.b();
            case 14:
                return AesEaxKeyManager.e();
            case 15:
                return AesEaxKeyManager.d();
            case 16:
                return AesEaxKeyManager.a();
            case 17:
                return AesEaxKeyManager.b();
            case 22:
                return AesGcmHkdfStreamingKeyManager.b();
            case 23:
                return AesGcmHkdfStreamingKeyManager.d();
            case 24:
                return AesGcmHkdfStreamingKeyManager.c();
            default:
                return AesGcmHkdfStreamingKeyManager.e();
        }
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.index;
        // The cast happens before the switch, so a serialization of another class throws
        // ClassCastException whatever the index.
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        // Example: index 13 parses an AES-CTR-HMAC streaming key and index 5 an AES-CTR-HMAC AEAD
        // key, while 0 or 4 would fall to the AES-GCM-HKDF streaming parser.
        switch (i) {
            case 5:
                return AesCtrHmacAeadProtoSerialization.d(protoKeySerialization, secretKeyAccess);
            case 13:
                return AesCtrHmacStreamingProtoSerialization.b(protoKeySerialization, secretKeyAccess);
            case 21:
                return AesEaxProtoSerialization.c(protoKeySerialization, secretKeyAccess);
            default:
                return AesGcmHkdfStreamingProtoSerialization.a(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters parseParameters(Serialization serialization) {
        int i = this.index;
        // As in parseKey, the cast precedes the switch, so any other serialization class fails
        // before an index is chosen.
        ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
        switch (i) {
            case 3:
                return AesCtrHmacAeadProtoSerialization.a(protoParametersSerialization);
            case 11:
                return AesCtrHmacStreamingProtoSerialization.a(protoParametersSerialization);
            case 19:
                return AesEaxProtoSerialization.a(protoParametersSerialization);
            default:
                return AesGcmHkdfStreamingProtoSerialization.c(protoParametersSerialization);
        }
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Here the cast sits inside each case, so the key must be of the class matching the index;
        // index 12, for example, expects an AesCtrHmacStreamingKey.
        switch (this.index) {
            case 4:
                return AesCtrHmacAeadProtoSerialization.c((AesCtrHmacAeadKey) key, secretKeyAccess);
            case 12:
                return AesCtrHmacStreamingProtoSerialization.d((AesCtrHmacStreamingKey) key, secretKeyAccess);
            case 20:
                return AesEaxProtoSerialization.b((AesEaxKey) key, secretKeyAccess);
            default:
                return AesGcmHkdfStreamingProtoSerialization.b((AesGcmHkdfStreamingKey) key, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        // Parameters serialization uses indices 2, 10 and 18, one below the parsing indices 3, 11
        // and 19 of the same key type.
        switch (this.index) {
            case 2:
                return AesCtrHmacAeadProtoSerialization.b((AesCtrHmacAeadParameters) parameters);
            case 10:
                return AesCtrHmacStreamingProtoSerialization.c((AesCtrHmacStreamingParameters) parameters);
            case 18:
                return AesEaxProtoSerialization.d((AesEaxParameters) parameters);
            default:
                return AesGcmHkdfStreamingProtoSerialization.d((AesGcmHkdfStreamingParameters) parameters);
        }
    }
}
