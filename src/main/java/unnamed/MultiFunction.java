/*
 * One class that can act as a Gson object constructor, a data-transport transformer, several Tink
 * serialization and parsing functions, a primitive constructor and a throwing supplier. The
 * selector decides which concrete result construct, serializeKey, parseKey and get produce; the
 * other interface methods ignore it. The class also holds static helpers that build an exception
 * message from fragments and throw it, so a caller can raise a formatted error in one statement.
 */
package unnamed;

import com.dropbox.core.json.JsonReadException;
import com.fasterxml.jackson.core.JsonLocation;
import com.google.android.datatransport.Transformer;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.daead.internal.LegacyFullDeterministicAead;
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
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.EcdsaSignKeyManager;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class MultiFunction implements ObjectConstructor, Transformer, PrimitiveConstructor.PrimitiveConstructionFunction, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, TinkBugException.ThrowingSupplier {
    // Chooses which branch each interface method runs.
    public final int selector;

    public MultiFunction(int i) {
        this.selector = i;
    }

    /**
     * Returns a fresh, empty collection. Selector 0 gives a TreeMap, 1 a ConcurrentHashMap, 2 a
     * ConcurrentSkipListMap, 3 an ArrayList, 4 a LinkedHashSet, 5 a TreeSet and 6 an ArrayDeque.
     * Selector 7 gives whatever ConstructorConstructor.c returns, and any other value gives a
     * LinkedHashMap.
     */
    @Override
    public final Object construct() {
        int i = this.selector;
        if (i == 0) {
            return new TreeMap();
        }
        if (i == 1) {
            return new ConcurrentHashMap();
        }
        if (i == 2) {
            return new ConcurrentSkipListMap();
        }
        if (i == 3) {
            return new ArrayList();
        }
        if (i == 4) {
            return new LinkedHashSet();
        }
        if (i == 5) {
            return new TreeSet();
        }
        if (i == 6) {
            return new ArrayDeque();
        }
        // The test is i != 7 rather than i == 7, so every selector outside 0–7, including those
        // used by the Tink methods, ends up with a LinkedHashMap here.
        if (i != 7) {
            return new LinkedHashMap();
        }
        return ConstructorConstructor.c();
    }

    /**
     * Ignores the selector. The serialization must be a ProtoParametersSerialization, or the cast
     * throws.
     */
    @Override
    public final Parameters parseParameters(Serialization serialization) {
        return EcdsaProtoSerialization.a((ProtoParametersSerialization) serialization);
    }

    /**
     * Selector 24 casts the key to EcdsaPublicKey, and every other value casts it to
     * EcdsaPrivateKey. A public key reaching an instance with another selector therefore fails
     * with a ClassCastException.
     */
    @Override
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        int i = this.selector;
        if (i != 24) {
            return EcdsaProtoSerialization.b((EcdsaPrivateKey) key, secretKeyAccess);
        }
        return EcdsaProtoSerialization.c((EcdsaPublicKey) key, secretKeyAccess);
    }

    @Override
    public final Serialization serializeParameters(Parameters parameters) {
        return EcdsaProtoSerialization.d((EcdsaParameters) parameters);
    }

    /**
     * Mirrors serializeKey, keyed on 25: selector 25 goes to EcdsaProtoSerialization.e and any
     * other value to f. Both receive the same ProtoKeySerialization cast and the SecretKeyAccess
     * argument.
     */
    @Override
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        int i = this.selector;
        ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
        if (i != 25) {
            return EcdsaProtoSerialization.f(protoKeySerialization, secretKeyAccess);
        }
        return EcdsaProtoSerialization.e(protoKeySerialization, secretKeyAccess);
    }

    /**
     * Ignores the selector. The key must be a LegacyProtoKey, and the checked
     * GeneralSecurityException from create propagates to the caller.
     */
    @Override
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        return LegacyFullDeterministicAead.create((LegacyProtoKey) key);
    }

    /**
     * Supplier branch: selector 28 calls EcdsaSignKeyManager.c, and any other selector calls b.
     */
    @Override
    public final Object get() {
        int i = this.selector;
        if (i != 28) {
            return EcdsaSignKeyManager.b();
        }
        return EcdsaSignKeyManager.c();
    }

    /**
     * Ignores the selector and passes the argument, cast to CrashlyticsReport, to the sender's
     * static helper.
     */
    @Override
    public final Object apply(Object obj) {
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
    }

    /**
     * With prefix "value (", i = 10000 and range R, the message reads "value (10000) is out of the
     * years range of R.". This helper and every helper below always throw and never return
     * normally.
     */
    public static void throwYearOutOfRange(Object obj, int i, String str) {
        String message = new StringBuilder(str).append(i).append(") is out of the years range of ").append(obj).append('.').toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The prefix str comes last in the signature but first in the message. It is followed by obj
     * and then obj2, with no separator between them.
     */
    public static void throwIllegalArgumentWithPair(Object obj, Object obj2, String str) {
        String message = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Appends obj and then a closing single quote. For example, prefix "unknown key '" with obj x
     * gives "unknown key 'x'".
     */
    public static void throwIllegalStateQuoted(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append('\'').toString().toString());
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    /**
     * Wraps the message and parse location into a checked JsonReadException, which callers must
     * declare or catch.
     */
    public static void throwJsonRead(String str, JsonLocation jsonLocation) throws JsonReadException {
        throw new JsonReadException(str, jsonLocation);
    }

    /**
     * Concatenates the prefix and three values with no separators, so any spacing must already be
     * inside the arguments.
     */
    public static void throwIllegalArgumentWithTriple(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    /**
     * Appends obj to the caller's own builder before throwing, so that builder keeps the extra
     * text if the caller catches the exception and reuses it.
     */
    public static void throwIllegalArgumentAppended(StringBuilder sb, Object obj) {
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalStateWithPair(Object obj, Object obj2, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString().toString());
    }

    public static void throwRuntimeWithValue(Object obj, String str) {
        throw new RuntimeException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwNumberFormat(String str) {
        throw new NumberFormatException(str);
    }

    public static void throwIllegalStateWithValue(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString().toString());
    }
}
