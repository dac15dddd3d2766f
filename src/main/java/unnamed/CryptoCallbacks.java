/*
 * One class serves as the callback for several unrelated interfaces: app dialog end and close
 * hooks, plus Tink's supplier, primitive-construction, parameter and key serialization and parsing
 * functions. Every interface method reads the same type field fixed at construction and makes the
 * static call that value selects. A value that a method has no case for goes to that method's
 * default branch; for example, type 13 used as a key serializer takes the HmacPrf branch. The
 * static helpers build exception messages by plain concatenation and never return normally.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories;
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.classes.settings.FragmentSettings;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogRate;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.HmacKeyManager;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKeyManager;
import com.google.crypto.tink.prf.HkdfPrfParameters;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.HmacPrfKeyManager;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.prf.internal.HkdfPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class CryptoCallbacks implements DialogLoading.OnAnimationEnd, DialogRate.OnPressedButtonClosed, TinkBugException.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction {
    /**
     * The listed cases are 0 to 2 for onEnd, 12 and 19 to 23 for get, 13 for constructPrimitive,
     * 15 and 25 for serializeParameters, 16 for parseParameters, 17 for serializeKey and 18 for
     * parseKey.
     */
    public final int type;

    public CryptoCallbacks(int i) {
        this.type = i;
    }

    /**
     * Appends the int right after the prefix with no separator, so ("size: ", 5) gives the message
     * "size: 5".
     */
    public static void throwIllegalArgumentWithInt(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Same layout as the int variant, using the object's string form; a null object appends
     * "null".
     */
    public static void throwIllegalArgumentWithObject(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    /**
     * The double is appended in Java's default form, so ("bad: ", 0.5) gives "bad: 0.5".
     */
    public static void throwIllegalArgumentWithDouble(String str, double d) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(d);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Joins the prefix and the four objects with no separators between them.
     */
    public static void throwIllegalState(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString());
    }

    /**
     * The leading "" forces string concatenation, so three objects are joined as text even when
     * the first is not a String; null becomes "null".
     */
    public static void throwIllegalArgumentConcat(Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException("" + obj + obj2 + obj3);
    }

    public static void throwIOException(String str) {
        // The checked IOException leaves this method undeclared
        try {
            // sneakyThrow rethrows this same exception object, so callers see an IOException
            // carrying this message, not a wrapper.
            throw new IOException(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Keeps th as the cause, so its stack trace stays reachable from the new exception.
     */
    public static void throwIllegalArgumentWithCause(String str, Throwable th) {
        throw new IllegalArgumentException(str, th);
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Type 13 selects HkdfPrfKeyManager.b and any other type selects c. Both branches cast to
        // HkdfPrfKey, so a key of another class throws ClassCastException.
        switch (this.type) {
            case 13:
                HkdfPrfKey hkdfPrfKey = (HkdfPrfKey) key;
                return HkdfPrfKeyManager.b(hkdfPrfKey);
            default:
                HkdfPrfKey hkdfPrfKey2 = (HkdfPrfKey) key;
                return HkdfPrfKeyManager.c(hkdfPrfKey2);
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() throws GeneralSecurityException {
        // Type 12 uses HkdfPrfKeyManager.d, 19 to 22 use the four HmacKeyManager calls, 23 uses
        // HmacPrfKeyManager.b, and every other value uses HmacPrfKeyManager.a.
        switch (this.type) {
            case 12:
                return HkdfPrfKeyManager.d();
            case 19:
                return HmacKeyManager.b();
            case 20:
                return HmacKeyManager.a();
            case 21:
                return HmacKeyManager.c();
            case 22:
                return HmacKeyManager.d();
            case 23:
                return HmacPrfKeyManager.b();
            default:
                return HmacPrfKeyManager.a();
        }
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public final void onEnd() {
        // Type 0 reaches the accounts fragment, 1 categories, 2 debts, and any other value
        // frequent operations.
        switch (this.type) {
            case 0:
                FragmentAccounts.logAccountDeleted();
                break;
            case 1:
                FragmentCategories.logCategoryDeleted();
                break;
            case 2:
                FragmentDebts.logDebtDeleted();
                break;
            default:
                FragmentFrequentOperations.logOperationDeleted();
                break;
        }
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogRate.OnPressedButtonClosed
    public final void onClosed() {
        // Ignores type, so every instance used as a DialogRate close hook makes the same call.
        FragmentSettings.logNavigationEvent();
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public final Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Type 18 parses through HkdfPrfProtoSerialization and anything else through
        // HmacPrfProtoSerialization; both branches require a ProtoKeySerialization.
        switch (this.type) {
            case 18:
                ProtoKeySerialization protoKeySerialization = (ProtoKeySerialization) serialization;
                return HkdfPrfProtoSerialization.d(protoKeySerialization, secretKeyAccess);
            default:
                ProtoKeySerialization protoKeySerialization2 = (ProtoKeySerialization) serialization;
                return HmacPrfProtoSerialization.b(protoKeySerialization2, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public final Parameters parseParameters(Serialization serialization) {
        // Type 16 goes to HkdfPrfProtoSerialization and any other value to
        // HmacPrfProtoSerialization; both require a ProtoParametersSerialization.
        switch (this.type) {
            case 16:
                ProtoParametersSerialization protoParametersSerialization = (ProtoParametersSerialization) serialization;
                return HkdfPrfProtoSerialization.b(protoParametersSerialization);
            default:
                ProtoParametersSerialization protoParametersSerialization2 = (ProtoParametersSerialization) serialization;
                return HmacPrfProtoSerialization.c(protoParametersSerialization2);
        }
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public final Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        // The key must be an HkdfPrfKey for type 17 and an HmacPrfKey otherwise, or the cast
        // throws ClassCastException.
        switch (this.type) {
            case 17:
                return HkdfPrfProtoSerialization.c((HkdfPrfKey) key, secretKeyAccess);
            default:
                return HmacPrfProtoSerialization.a((HmacPrfKey) key, secretKeyAccess);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public final Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        // Type 15 expects HkdfPrfParameters, 25 expects HmacPrfParameters, and every other value
        // casts to plain HmacParameters.
        switch (this.type) {
            case 15:
                return HkdfPrfProtoSerialization.a((HkdfPrfParameters) parameters);
            case 25:
                return HmacPrfProtoSerialization.d((HmacPrfParameters) parameters);
            default:
                return HmacProtoSerialization.a((HmacParameters) parameters);
        }
    }

    /**
     * The cast to T is erased at runtime, so a checked exception passes through without a throws
     * clause. The RuntimeException return type lets callers write "throw sneakyThrow(th)" so the
     * compiler treats that branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
