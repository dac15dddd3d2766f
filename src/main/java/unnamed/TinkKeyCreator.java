/*
 * Creates a new Tink key for the given parameters, with the key family fixed by a code stored when
 * the creator is built, so one class can be registered as the key creator for many key types. Most
 * codes hand off to a static helper of the matching key manager, and four codes build the key
 * inline from fresh random material. Each branch casts the parameters, so they must be the type
 * the code expects. The id requirement is passed through unchanged to the built key.
 */
package unnamed;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.aead.AesCtrHmacAeadKeyManager;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxKeyManager;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivKeyManager;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.KmsAeadKeyManager;
import com.google.crypto.tink.aead.KmsEnvelopeAeadKeyManager;
import com.google.crypto.tink.aead.LegacyKmsAeadParameters;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters;
import com.google.crypto.tink.aead.XAesGcmKeyManager;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.hybrid.EciesAeadHkdfPrivateKeyManager;
import com.google.crypto.tink.hybrid.EciesParameters;
import com.google.crypto.tink.hybrid.HpkeParameters;
import com.google.crypto.tink.hybrid.internal.HpkePrivateKeyManager;
import com.google.crypto.tink.internal.KeyCreator;
import com.google.crypto.tink.internal.LegacyProtoParameters;
import com.google.crypto.tink.internal.MutableKeyCreationRegistry;
import com.google.crypto.tink.jwt.JwtEcdsaParameters;
import com.google.crypto.tink.jwt.JwtEcdsaSignKeyManager;
import com.google.crypto.tink.jwt.JwtHmacKeyManager;
import com.google.crypto.tink.jwt.JwtHmacParameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1Parameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1SignKeyManager;
import com.google.crypto.tink.jwt.JwtRsaSsaPssParameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPssSignKeyManager;
import com.google.crypto.tink.keyderivation.PrfBasedKeyDerivationParameters;
import com.google.crypto.tink.keyderivation.internal.PrfBasedDeriverKeyManager;
import com.google.crypto.tink.mac.AesCmacKeyManager;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacKeyManager;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.prf.AesCmacPrfKeyManager;
import com.google.crypto.tink.prf.AesCmacPrfParameters;
import com.google.crypto.tink.prf.HkdfPrfKeyManager;
import com.google.crypto.tink.prf.HkdfPrfParameters;
import com.google.crypto.tink.prf.HmacPrfKeyManager;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.EcdsaSignKeyManager;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PrivateKeyManager;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1Parameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1SignKeyManager;
import com.google.crypto.tink.signature.RsaSsaPssParameters;
import com.google.crypto.tink.signature.RsaSsaPssSignKeyManager;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKeyManager;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingParameters;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKeyManager;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

public final class TinkKeyCreator implements KeyCreator {
    /**
     * Picks the branch in createKey. Codes 0 to 27 are explicit, and any other value, such as 28
     * or -1, builds an XChaCha20-Poly1305 key.
     */
    public final int switching_field;

    public TinkKeyCreator(int i) {
        this.switching_field = i;
    }

    @Override // com.google.crypto.tink.internal.KeyCreator
    public final Key createKey(Parameters parameters, Integer idRequirement) throws GeneralSecurityException {
        // Branches 0 to 8, 10, 11, 13 and 15 to 27 hand off fully to a key-manager helper, passing
        // the cast parameters and the id requirement as given.
        switch (this.switching_field) {
            case 0:
                // Code 0 makes an AES-CMAC MAC key, a different family from the AES-CMAC PRF key
                // of code 1.
                return AesCmacKeyManager.a((AesCmacParameters) parameters, idRequirement);
            case 1:
                return AesCmacPrfKeyManager.b((AesCmacPrfParameters) parameters, idRequirement);
            case 2:
                return AesCtrHmacAeadKeyManager.c((AesCtrHmacAeadParameters) parameters, idRequirement);
            case 3:
                return AesCtrHmacStreamingKeyManager.e((AesCtrHmacStreamingParameters) parameters, idRequirement);
            case 4:
                return AesEaxKeyManager.c((AesEaxParameters) parameters, idRequirement);
            case 5:
                return AesGcmHkdfStreamingKeyManager.a((AesGcmHkdfStreamingParameters) parameters, idRequirement);
            case 6:
                return AesGcmKeyManager.c((AesGcmParameters) parameters, idRequirement);
            case 7:
                return AesGcmSivKeyManager.a((AesGcmSivParameters) parameters, idRequirement);
            case 8:
                return AesSivKeyManager.e((AesSivParameters) parameters, idRequirement);
            case 9:
                {
                    // Case 9 builds a ChaCha20-Poly1305 key inline. Only the variant is read from
                    // the parameters, and the key material is generated here.
                    ChaCha20Poly1305Parameters chaChaParameters = (ChaCha20Poly1305Parameters) parameters;
                    // static read of the key manager, value unused
                    int managerValue = ChaCha20Poly1305KeyManager.a;
                    // The key is 32 fresh random bytes (256 bits), drawn on every call, so two
                    // calls with equal parameters give different keys.
                    return ChaCha20Poly1305Key.create(chaChaParameters.getVariant(), SecretBytes.randomBytes(32), idRequirement);
                }
            case 10:
                return EcdsaSignKeyManager.a((EcdsaParameters) parameters, idRequirement);
            case 11:
                return EciesAeadHkdfPrivateKeyManager.d((EciesParameters) parameters, idRequirement);
            case 12:
                {
                    // Case 12 makes an Ed25519 private key from a newly generated key pair instead
                    // of going through a manager helper.
                    Ed25519Parameters ed25519Parameters = (Ed25519Parameters) parameters;
                    // static read of the key manager, value unused
                    int managerValue = Ed25519PrivateKeyManager.a;
                    // One pair is generated per call, and both of its halves are used below, so
                    // the public and private keys always belong together.
                    Ed25519Sign.KeyPair pair = Ed25519Sign.KeyPair.newKeyPair();
                    // The public key is built first from the variant, the public bytes and the id
                    // requirement, and the private key wraps it. The raw private bytes are copied
                    // into SecretBytes, which needs the InsecureSecretKeyAccess token.
                    return Ed25519PrivateKey.create(Ed25519PublicKey.create(ed25519Parameters.getVariant(),
                            Bytes.copyFrom(pair.getPublicKey()), idRequirement),
                            SecretBytes.copyFrom(pair.getPrivateKey(), InsecureSecretKeyAccess.get()));
                }
            case 13:
                // Codes 13 and 15 make PRF keys, HKDF and HMAC respectively, separate from the
                // HMAC MAC key built in case 14.
                return HkdfPrfKeyManager.a((HkdfPrfParameters) parameters, idRequirement);
            case 14:
                {
                    // Case 14 builds an HMAC key inline. Unlike the ChaCha branches, the key
                    // length is not fixed but is read from the parameters.
                    HmacParameters hmacParameters = (HmacParameters) parameters;
                    // static read of the key manager, value unused
                    int managerValue = HmacKeyManager.a;
                    // The key bytes follow getKeySizeBytes, so a 16-byte size gives 16 random
                    // bytes and a 32-byte size gives 32. Parameters, bytes and id requirement are
                    // all set before build().
                    return HmacKey.builder().setParameters(hmacParameters)
                            .setKeyBytes(SecretBytes.randomBytes(hmacParameters.getKeySizeBytes()))
                            .setIdRequirement(idRequirement).build();
                }
            case 15:
                return HmacPrfKeyManager.c((HmacPrfParameters) parameters, idRequirement);
            case 16:
                return HpkePrivateKeyManager.a((HpkeParameters) parameters, idRequirement);
            case 17:
                return JwtEcdsaSignKeyManager.a((JwtEcdsaParameters) parameters, idRequirement);
            case 18:
                return JwtHmacKeyManager.e((JwtHmacParameters) parameters, idRequirement);
            case 19:
                return JwtRsaSsaPkcs1SignKeyManager.a((JwtRsaSsaPkcs1Parameters) parameters, idRequirement);
            case 20:
                return JwtRsaSsaPssSignKeyManager.a((JwtRsaSsaPssParameters) parameters, idRequirement);
            case 21:
                return KmsAeadKeyManager.b((LegacyKmsAeadParameters) parameters, idRequirement);
            case 22:
                return KmsEnvelopeAeadKeyManager.a((LegacyKmsEnvelopeAeadParameters) parameters, idRequirement);
            case 23:
                // Code 23 goes through the creation registry with legacy proto parameters, not
                // through a per-algorithm key manager.
                return MutableKeyCreationRegistry.a((LegacyProtoParameters) parameters, idRequirement);
            case 24:
                return PrfBasedDeriverKeyManager.a((PrfBasedKeyDerivationParameters) parameters, idRequirement);
            case 25:
                return RsaSsaPkcs1SignKeyManager.a((RsaSsaPkcs1Parameters) parameters, idRequirement);
            case 26:
                return RsaSsaPssSignKeyManager.a((RsaSsaPssParameters) parameters, idRequirement);
            case 27:
                return XAesGcmKeyManager.a((XAesGcmParameters) parameters, idRequirement);
            default:
                {
                    // The default branch mirrors case 9 for XChaCha20-Poly1305, again with 32
                    // random bytes and the variant from the parameters. Because it is the default,
                    // an out-of-range code lands here and then fails the cast unless the
                    // parameters really are XChaCha20-Poly1305 parameters.
                    XChaCha20Poly1305Parameters xChaChaParameters = (XChaCha20Poly1305Parameters) parameters;
                    // static read of the key manager, value unused
                    int managerValue = XChaCha20Poly1305KeyManager.a;
                    return XChaCha20Poly1305Key.create(xChaChaParameters.getVariant(), SecretBytes.randomBytes(32), idRequirement);
                }
        }
    }
}
