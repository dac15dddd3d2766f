/*
 * Builds Tink keys from a stream of random bytes, with one creator per key type; the key type is
 * chosen by the integer given at construction. createKeyFromRandomness casts the generic
 * parameters to the chosen type, reads that type's key length from the stream, and builds the key
 * with the caller's ID requirement and secret-key access token. The stream is consumed in order,
 * so each key's bytes come from where the stream stands when the call starts.
 */
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadKeyManager;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivKeyManager;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.internal.MutableKeyDerivationRegistry;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacKeyManager;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.HmacPrfKeyManager;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PrivateKeyManager;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKeyManager;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

import java.io.InputStream;
import java.security.GeneralSecurityException;

public final class InsecureKeyCreatorDispatcher implements MutableKeyDerivationRegistry.InsecureKeyCreator {
    // chooses which key type is created
    public final int selector;

    /**
     * One instance serves one key type; the selector must match the Parameters subclass passed
     * later, or the cast in createKeyFromRandomness throws ClassCastException.
     */
    public InsecureKeyCreatorDispatcher(int i) {
        this.selector = i;
    }

    @Override // com.google.crypto.tink.internal.MutableKeyDerivationRegistry.InsecureKeyCreator
    public final Key createKeyFromRandomness(Parameters parameters, InputStream inputStream, Integer num, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // each case first reads a static field of the matching key manager, which loads that class
        switch (this.selector) {
            // The AES key is read before the HMAC key, so the first getAesKeySizeBytes() bytes of
            // the stream become the AES key and the next getHmacKeySizeBytes() bytes the HMAC key;
            // swapping the two reads changes both keys.
            case 0:
                AesCtrHmacAeadParameters aesCtrHmacAeadParameters = (AesCtrHmacAeadParameters) parameters;
                int aesCtrHmacAeadManagerConstant = AesCtrHmacAeadKeyManager.a;
                return AesCtrHmacAeadKey.builder()
                        .setParameters(aesCtrHmacAeadParameters)
                        .setIdRequirement(num)
                        .setAesKeyBytes(Util.readIntoSecretBytes(inputStream, aesCtrHmacAeadParameters.getAesKeySizeBytes(), secretKeyAccess))
                        .setHmacKeyBytes(Util.readIntoSecretBytes(inputStream, aesCtrHmacAeadParameters.getHmacKeySizeBytes(), secretKeyAccess))
                        .build();
            case 1:
                AesGcmHkdfStreamingParameters aesGcmHkdfStreamingParameters = (AesGcmHkdfStreamingParameters) parameters;
                int aesGcmHkdfStreamingManagerConstant = AesGcmHkdfStreamingKeyManager.a;
                // No ID requirement is passed, so num is ignored for this type; only
                // getKeySizeBytes() bytes are taken from the stream.
                return AesGcmHkdfStreamingKey.create(aesGcmHkdfStreamingParameters, Util.readIntoSecretBytes(inputStream, aesGcmHkdfStreamingParameters.getKeySizeBytes(), secretKeyAccess));
            case 2:
                // This type and AES-SIV (case 4) are built entirely by a static method on their
                // key manager, which receives all four inputs.
                return AesGcmKeyManager.f((AesGcmParameters) parameters, inputStream, num, secretKeyAccess);
            case 3:
                AesGcmSivParameters aesGcmSivParameters = (AesGcmSivParameters) parameters;
                int aesGcmSivManagerConstant = AesGcmSivKeyManager.a;
                return AesGcmSivKey.builder()
                        .setParameters(aesGcmSivParameters)
                        .setIdRequirement(num)
                        .setKeyBytes(Util.readIntoSecretBytes(inputStream, aesGcmSivParameters.getKeySizeBytes(), secretKeyAccess))
                        .build();
            case 4:
                return AesSivKeyManager.d((AesSivParameters) parameters, inputStream, num, secretKeyAccess);
            case 5:
                Ed25519Parameters ed25519Parameters = (Ed25519Parameters) parameters;
                int ed25519ManagerConstant = Ed25519PrivateKeyManager.a;
                // A fixed 32 bytes are read as the seed, whatever the parameters say.
                SecretBytes seed = Util.readIntoSecretBytes(inputStream, 32, secretKeyAccess);
                // The seed is copied out as a plain byte array so the key pair can be derived from
                // it.
                Ed25519Sign.KeyPair keyPair = Ed25519Sign.KeyPair.newKeyPairFromSeed(seed.toByteArray(secretKeyAccess));
                // The ID requirement and variant go on the public key, and the private key wraps
                // it, so both halves carry the same ID.
                return Ed25519PrivateKey.create(Ed25519PublicKey.create(ed25519Parameters.getVariant(), Bytes.copyFrom(keyPair.getPublicKey()), num), SecretBytes.copyFrom(keyPair.getPrivateKey(), secretKeyAccess));
            case 6:
                HmacParameters hmacParameters = (HmacParameters) parameters;
                int hmacManagerConstant = HmacKeyManager.a;
                // The key length comes from the parameters, so for example a 32-byte setting reads
                // 32 bytes, and num is attached as the ID requirement.
                return HmacKey.builder()
                        .setParameters(hmacParameters)
                        .setKeyBytes(Util.readIntoSecretBytes(inputStream, hmacParameters.getKeySizeBytes(), secretKeyAccess))
                        .setIdRequirement(num)
                        .build();
            case 7:
                HmacPrfParameters hmacPrfParameters = (HmacPrfParameters) parameters;
                int hmacPrfManagerConstant = HmacPrfKeyManager.a;
                // No ID requirement is set, so num is ignored for this key type.
                return HmacPrfKey.builder()
                        .setParameters(hmacPrfParameters)
                        .setKeyBytes(Util.readIntoSecretBytes(inputStream, hmacPrfParameters.getKeySizeBytes(), secretKeyAccess))
                        .build();
            default:
                // Any selector of 8 or more, and any negative one, lands here; it reads a fixed 32
                // bytes and attaches the variant and num.
                XChaCha20Poly1305Parameters xChaCha20Poly1305Parameters = (XChaCha20Poly1305Parameters) parameters;
                int xChaCha20Poly1305ManagerConstant = XChaCha20Poly1305KeyManager.a;
                return XChaCha20Poly1305Key.create(xChaCha20Poly1305Parameters.getVariant(), Util.readIntoSecretBytes(inputStream, 32, secretKeyAccess), num);
        }
    }
}
