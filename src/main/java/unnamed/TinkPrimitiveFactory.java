/*
 * Turns a Tink key into its runtime primitive for the key type chosen by kind. It covers AEAD,
 * deterministic AEAD, streaming AEAD, hybrid, MAC, PRF and signature keys, and it also reports
 * consent-update failures to the app's consent helper. constructPrimitive casts the key to the
 * class its kind expects and hands it to that class's create method or to a ConfigurationV0 or
 * ConfigurationFips140v2 helper. The static helper builds a Gson JsonIOException message and
 * throws it.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.crypto.tink.ConfigurationFips140v2;
import com.google.crypto.tink.ConfigurationV0;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.subtle.AesGcmSiv;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.HpkeDecrypt;
import com.google.crypto.tink.hybrid.internal.HpkeEncrypt;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.subtle.AesCtrHmacStreaming;
import com.google.crypto.tink.subtle.AesEaxJce;
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming;
import com.google.crypto.tink.subtle.AesGcmJce;
import com.google.crypto.tink.subtle.EcdsaSignJce;
import com.google.crypto.tink.subtle.EcdsaVerifyJce;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridEncrypt;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.subtle.Ed25519Verify;
import com.google.crypto.tink.subtle.EncryptThenAuthenticate;
import com.google.crypto.tink.subtle.PrfHmacJce;
import com.google.crypto.tink.subtle.RsaSsaPkcs1SignJce;
import com.google.crypto.tink.subtle.RsaSsaPkcs1VerifyJce;
import com.google.crypto.tink.subtle.RsaSsaPssSignJce;
import com.google.crypto.tink.subtle.RsaSsaPssVerifyJce;
import com.google.gson.JsonIOException;

import java.security.GeneralSecurityException;

public final class TinkPrimitiveFactory implements PrimitiveConstructor.PrimitiveConstructionFunction, ConsentInformation.OnConsentInfoUpdateFailureListener {

    // Selects which primitive is built from the key
    public final int kind;

    public TinkPrimitiveFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The message is tag followed by errorMsg; for example, "x: " and "y" give "x: y". The method
     * always throws and never returns.
     */
    public static void throwJsonIo(Object errorMsg, String tag) {
        throw new JsonIOException(new StringBuilder(tag).append(errorMsg).toString());
    }

    /**
     * Constructs the primitive that matches this factory's kind from the given key.
     *
     * @param finance_key The key to build the primitive from.
     * @return The constructed primitive.
     * @throws GeneralSecurityException
     */
    @Override
    public Object constructPrimitive(Key finance_key) throws GeneralSecurityException {
        // Each branch casts to one key class, so a key of the wrong class throws
        // ClassCastException before any primitive is built. Kinds 0 to 26 are matched one by one,
        // and any other value, including a negative one, is treated as an HKDF PRF key.
        switch (this.kind) {
            case 0:
                return EncryptThenAuthenticate.create(
                        (AesCtrHmacAeadKey) finance_key
                );
            case 1:
                return AesGcmJce.create(
                        (AesGcmKey) finance_key
                );
            case 2:
                return PrfHmacJce.create(
                        (HmacPrfKey) finance_key
                );
            // Kinds 3 and 4 pair the ECDSA private and public keys. The pairs 8/9, 10/11 and 12/13
            // follow the same private-then-public order for Ed25519, RSA-SSA-PKCS1 and
            // RSA-SSA-PSS.
            case 3:
                return EcdsaSignJce.create(
                        (EcdsaPrivateKey) finance_key
                );
            case 4:
                return EcdsaVerifyJce.create(
                        (EcdsaPublicKey) finance_key
                );
            case 5:
                // Kinds 5 and 6 take the same RSA-SSA-PKCS1 key classes as 10 and 11, but go
                // through ConfigurationFips140v2 instead of the Jce classes.
                return ConfigurationFips140v2.c(
                        (RsaSsaPkcs1PrivateKey) finance_key
                );
            case 6:
                return ConfigurationFips140v2.a(
                        (RsaSsaPkcs1PublicKey) finance_key
                );
            case 7:
                // Kinds 7 and 14 both take an AesCmacKey but reach different ConfigurationV0
                // helpers, g and a.
                return ConfigurationV0.g(
                        (AesCmacKey) finance_key
                );
            case 8:
                return Ed25519Sign.create(
                        (Ed25519PrivateKey) finance_key
                );
            case 9:
                return Ed25519Verify.create(
                        (Ed25519PublicKey) finance_key
                );
            case 10:
                return RsaSsaPkcs1SignJce.create(
                        (RsaSsaPkcs1PrivateKey) finance_key
                );
            case 11:
                return RsaSsaPkcs1VerifyJce.create(
                        (RsaSsaPkcs1PublicKey) finance_key
                );
            case 12:
                return RsaSsaPssSignJce.create(
                        (RsaSsaPssPrivateKey) finance_key
                );
            case 13:
                return RsaSsaPssVerifyJce.create(
                        (RsaSsaPssPublicKey) finance_key
                );
            case 14:
                return ConfigurationV0.a(
                        (AesCmacKey) finance_key
                );
            // Kinds 15 to 19 cover the remaining AEAD and deterministic AEAD key types.
            case 15:
                return AesEaxJce.create(
                        (AesEaxKey) finance_key
                );
            case 16:
                return AesGcmSiv.create(
                        (AesGcmSivKey) finance_key
                );
            case 17:
                return ConfigurationV0.e(
                        (ChaCha20Poly1305Key) finance_key
                );
            case 18:
                return ConfigurationV0.c(
                        (AesSivKey) finance_key
                );
            case 19:
                return ConfigurationV0.d(
                        (XChaCha20Poly1305Key) finance_key
                );
            // Kinds 20 and 21 build streaming AEAD primitives.
            case 20:
                return AesCtrHmacStreaming.create(
                        (AesCtrHmacStreamingKey) finance_key
                );
            case 21:
                return AesGcmHkdfStreaming.create(
                        (AesGcmHkdfStreamingKey) finance_key
                );
            // Kinds 22 to 25 pair public keys for encryption with private keys for decryption,
            // first for ECIES and then for HPKE.
            case 22:
                return EciesAeadHkdfHybridEncrypt.create(
                        (EciesPublicKey) finance_key
                );
            case 23:
                return EciesAeadHkdfHybridDecrypt.create(
                        (EciesPrivateKey) finance_key
                );
            case 24:
                return HpkeEncrypt.create(
                        (HpkePublicKey) finance_key
                );
            case 25:
                return HpkeDecrypt.create(
                        (HpkePrivateKey) finance_key
                );
            // Kind 26 and the default branch cover the AES-CMAC and HKDF PRF keys; the HMAC PRF
            // key is handled by kind 2.
            case 26:
                return ConfigurationV0.f(
                        (AesCmacPrfKey) finance_key
                );
            default:
                return ConfigurationV0.b(
                        (HkdfPrfKey) finance_key
                );
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // The fully qualified name is needed because the imported ConsentInformation is the UMP
        // class with the same simple name; only the FormError is passed on.
        com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation.logRequestError(
                formError
        );
    }
}
