/*
 * One class, set up by an integer code, implements several Tink registration callbacks, a map
 * location-failure listener, a my-location button listener and a corner size operator. The Tink
 * callbacks each switch on type to reach one concrete constructor, parser or serializer for JWT
 * RSA-SSA PKCS1, JWT RSA-SSA PSS, JWT HMAC, HKDF PRF, KMS AEAD or legacy KMS envelope AEAD. In
 * each such method, codes that are not listed fall to a default branch. Each instance therefore
 * fits one callback role, and the argument's runtime class must match the cast in its branch.
 * Static helpers build exception messages by concatenation and throw them.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.MapFragment;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.KmsAeadKeyManager;
import com.google.crypto.tink.aead.KmsEnvelopeAeadKeyManager;
import com.google.crypto.tink.aead.LegacyKmsAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.jwt.JwtHmacKey;
import com.google.crypto.tink.jwt.JwtHmacKeyManager;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1Parameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1PublicKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssParameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPssPrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssPublicKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssSignKeyManager;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPssProtoSerialization;
import com.google.crypto.tink.mac.internal.LegacyFullMac;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.subtle.prf.HkdfStreamingPrf;

import java.security.GeneralSecurityException;

public final class TinkPrimitiveAdapter implements PrimitiveConstructor.PrimitiveConstructionFunction, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, OnFailureListener, GoogleMap.OnMyLocationButtonClickListener, ShapeAppearanceModel.CornerSizeUnaryOperator
{
    /**
     * Selects a branch in each method. For example, 3 makes serializeKey treat the key as a
     * JwtRsaSsaPkcs1PublicKey, while the same 3 in constructPrimitive falls to the default and
     * casts to LegacyProtoKey.
     */
    public final int type;
    
    public TinkPrimitiveAdapter(final int type) {
        this.type = type;
    }
    
    /**
     * JsonParseException is checked, so it is thrown and caught here at once; the caller still
     * receives the JsonParseException itself, not a wrapper.
     */
    public static void throwParseException(final JsonParser jsonParser, final String s) {
        try {
            throw new JsonParseException(jsonParser, s);
        }
        catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * The message is str followed by the string forms of obj and obj2 with no separator; for
     * example, "bad: ", 3 and "x" give "bad: 3x", and a null argument appears as "null".
     */
    public static void throwIllegalState(final Object obj, final Object obj2, final String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }
    
    /**
     * The message is str followed by obj, and t becomes the cause, so its stack trace stays
     * attached.
     */
    public static void throwRuntime(final String str, final Object obj, final Throwable t) {
        throw new RuntimeException(new StringBuilder(str).append(obj).toString(), t);
    }
    
    /**
     * Uses the same message layout as throwIllegalState, but for argument errors.
     */
    public static void throwIllegalArgument(final Object obj, final Object obj2, final String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).toString());
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        // The cast to T is erased at run time, so no throws clause is needed. The declared
        // RuntimeException return only lets callers write throw sneakyThrow(t); this line never
        // returns.
        throw (T) t;
    }
    
    /**
     * Ignores type, so every instance applies the same MaskableFrameLayout corner mapping.
     */
    @Override
    public final CornerSize apply(final CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }
    
    /**
     * Code 15 builds an HKDF streaming PRF. Codes 0, 13, 16 and 17 hand the key to the JWT HMAC,
     * JWT RSA-SSA PSS sign, KMS AEAD and KMS envelope AEAD key managers. Any other code treats the
     * key as a LegacyProtoKey and builds a LegacyFullMac.
     */
    public final Object constructPrimitive(final Key key) throws GeneralSecurityException {
        switch (this.type) {
            default: {
                return LegacyFullMac.create((LegacyProtoKey)key);
            }
            case 15: {
                return HkdfStreamingPrf.create((HkdfPrfKey)key);
            }
            case 0: {
                return JwtHmacKeyManager.a((JwtHmacKey)key);
            }
            case 13: {
                return JwtRsaSsaPssSignKeyManager.b((JwtRsaSsaPssPrivateKey)key);
            }
            case 16: {
                return KmsAeadKeyManager.a((LegacyKmsAeadKey)key);
            }
            case 17: {
                return KmsEnvelopeAeadKeyManager.b((LegacyKmsEnvelopeAeadKey)key);
            }
        }
    }
    
    /**
     * Code 25 routes to the location request failure handler; every other code, including values
     * used for the Tink roles, goes to the update failure handler.
     */
    @Override
    public final void onFailure(final Exception ex) {
        switch (this.type) {
            default: {
                MapFragment.onLocationUpdateFailure(ex);
                break;
            }
            case 25: {
                MapFragment.onLocationRequestFailure(ex);
                break;
            }
        }
    }
    
    /**
     * Ignores type and returns the handler's boolean, which tells the map whether the click was
     * consumed.
     */
    @Override
    public final boolean onMyLocationButtonClick() {
        return MapFragment.onMyLocationClick();
    }
    
    /**
     * Codes 4 and 6 use the JWT RSA-SSA PKCS1 key parsers, and 10 and 12 the JWT RSA-SSA PSS ones.
     * Any other code uses the legacy KMS envelope parser. In every branch the serialization must
     * be a ProtoKeySerialization.
     */
    public final Key parseKey(final Serialization serialization, final SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        switch (this.type) {
            default: {
                return LegacyKmsEnvelopeAeadProtoSerialization.d((ProtoKeySerialization)serialization, secretKeyAccess);
            }
            case 4: {
                return JwtRsaSsaPkcs1ProtoSerialization.a((ProtoKeySerialization)serialization, secretKeyAccess);
            }
            case 6: {
                return JwtRsaSsaPkcs1ProtoSerialization.c((ProtoKeySerialization)serialization, secretKeyAccess);
            }
            case 10: {
                return JwtRsaSsaPssProtoSerialization.f((ProtoKeySerialization)serialization, secretKeyAccess);
            }
            case 12: {
                return JwtRsaSsaPssProtoSerialization.a((ProtoKeySerialization)serialization, secretKeyAccess);
            }
        }
    }
    
    /**
     * Codes 2 and 8 parse JWT RSA-SSA PKCS1 and PSS parameters, and any other code parses legacy
     * KMS envelope AEAD parameters; the input must be a ProtoParametersSerialization.
     */
    public final Parameters parseParameters(final Serialization serialization) {
        switch (this.type) {
            default: {
                return LegacyKmsEnvelopeAeadProtoSerialization.a((ProtoParametersSerialization)serialization);
            }
            case 2: {
                return JwtRsaSsaPkcs1ProtoSerialization.e((ProtoParametersSerialization)serialization);
            }
            case 8: {
                return JwtRsaSsaPssProtoSerialization.d((ProtoParametersSerialization)serialization);
            }
        }
    }
    
    /**
     * Codes 3 and 5 serialize PKCS1 public and private keys, and 9 and 11 serialize PSS public and
     * private keys. Any other code requires a LegacyKmsEnvelopeAeadKey.
     */
    public final Serialization serializeKey(final Key key, final SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        switch (this.type) {
            default: {
                return LegacyKmsEnvelopeAeadProtoSerialization.b((LegacyKmsEnvelopeAeadKey) key, secretKeyAccess);
            }
            case 3: {
                return JwtRsaSsaPkcs1ProtoSerialization.d((JwtRsaSsaPkcs1PublicKey)key, secretKeyAccess);
            }
            case 5: {
                return JwtRsaSsaPkcs1ProtoSerialization.f((JwtRsaSsaPkcs1PrivateKey)key, secretKeyAccess);
            }
            case 9: {
                return JwtRsaSsaPssProtoSerialization.e((JwtRsaSsaPssPublicKey)key, secretKeyAccess);
            }
            case 11: {
                return JwtRsaSsaPssProtoSerialization.c((JwtRsaSsaPssPrivateKey)key, secretKeyAccess);
            }
        }
    }
    
    /**
     * Codes 1 and 7 serialize PKCS1 and PSS parameters; any other code casts to
     * LegacyKmsEnvelopeAeadParameters.
     */
    public final Serialization serializeParameters(final Parameters parameters) throws GeneralSecurityException {
        switch (this.type) {
            default: {
                return LegacyKmsEnvelopeAeadProtoSerialization.c((LegacyKmsEnvelopeAeadParameters) parameters);
            }
            case 1: {
                return JwtRsaSsaPkcs1ProtoSerialization.b((JwtRsaSsaPkcs1Parameters)parameters);
            }
            case 7: {
                return JwtRsaSsaPssProtoSerialization.b((JwtRsaSsaPssParameters)parameters);
            }
        }
    }
}
