/*
 * Routes callbacks from several unrelated interfaces to static handlers, picking the target by the
 * mode fixed at construction. The loading-animation, service-finish and billing callbacks go to
 * app activities. The Tink interfaces construct primitives, supply values from AesCmacKeyManager
 * and AesCmacPrfKeyManager, and serialize or parse AES-CMAC and AES-CMAC-PRF keys and parameters.
 * Each interface method matches only its own set of modes, and any mode it does not name falls to
 * its default branch. An instance is therefore meaningful only for the interface its mode was
 * chosen for, and it holds no state beyond mode.
 */
package unnamed;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords;
import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency;
import com.jalrora.gastosdiarios4.classes.login.ActivityRegister;
import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement;
import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList;
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase;
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityRestoreBackup;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.google.Billing;
import com.jalrora.gastosdiarios4.server.Services;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.internal.LegacyFullAead;
import com.google.crypto.tink.aead.internal.XAesGcm;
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
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacKeyManager;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.AesCmacPrfKeyManager;
import com.google.crypto.tink.prf.AesCmacPrfParameters;
import com.google.crypto.tink.prf.internal.AesCmacPrfProtoSerialization;

import java.security.GeneralSecurityException;

public final class CallbackDispatcher implements DialogLoading.OnAnimationEnd,
        Services.OnFinished,
        Billing.OnFinished,
        PrimitiveConstructor.PrimitiveConstructionFunction,
        TinkBugException.ThrowingSupplier,
        ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction {
    /**
     * Every interface method reads mode, but each matches different values. For example, 4 selects
     * ActivityFirstCurrency in onFinish but falls to the ActivitySubcategories default in onEnd.
     */
    public final int mode;

    public CallbackDispatcher(int type) {
        this.mode = type;
    }

    @Override
    public void onEnd() {
        // Modes 1, 2, 3, 5 and 7 name their activity. Every other value, such as 0 or 8, ends the
        // animation in ActivitySubcategories.
        switch (mode) {
            case 1:
                ActivityCurrencyList.onLoadingAnimationEnd();
                break;
            case 2:
                ActivityDatabase.onLoadingAnimationEnd();
                break;
            case 3:
                ActivityDebtRecords.onLoadingAnimationEnd();
                break;
            case 5:
                ActivityGoalRecords.onLoadingAnimationEnd();
                break;
            case 7:
                ActivityGroupUsers.onLoadingAnimationEnd();
                break;
            default:
                ActivitySubcategories.onLoadingAnimationEnd();
                break;
        }
    }

    @Override
    public void onFinish(boolean success, String message) {
        // Modes 4, 6, 9, 10 and 11 name their activity, and any other value reaches
        // ActivitySavingMovement. The handlers take message before success, the reverse of this
        // method's parameter order.
        switch (mode) {
            case 4:
                ActivityFirstCurrency.onServiceFinished(message, success);
                break;
            case 6:
                ActivityGoalRecords.onServiceFinished(message, success);
                break;
            case 9:
                ActivityMain.onServiceFinished(message, success);
                break;
            case 10:
                ActivityRegister.onServiceFinished(message, success);
                break;
            case 11:
                ActivityRestoreBackup.onServiceFinished(message, success);
                break;
            default:
                ActivitySavingMovement.onServiceFinished(message, success);
                break;
        }
    }

    /**
     * The billing callback ignores mode, so every instance forwards it to ActivityMain.
     */
    @Override
    public void onFinish() {
        ActivityMain.onBillingFinished();
    }

    /**
     * Always throws. The message is ent followed by ch narrowed to a char, so ch 65 with ent "bad:
     * " gives "bad: A". The cast keeps only the low 16 bits of ch.
     */
    public static void throwIllegalCharacter(int ch, String ent) {
        throw new IllegalArgumentException(ent + (char)ch);
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Each case casts key to the concrete key class its call expects, so a key of another
        // class passed under that mode throws ClassCastException. Modes 14 and 15 build XAES-GCM
        // and legacy full AEAD primitives, 16 and 17 delegate to AesCmacKeyManager, and any other
        // mode goes to AesCmacPrfKeyManager.
        switch(mode) {
            case 14:
                return XAesGcm.create((XAesGcmKey) key);
            case 15:
                return LegacyFullAead.create((LegacyProtoKey) key);
            case 16:
                return AesCmacKeyManager.d((AesCmacKey) key);
            case 17:
                return AesCmacKeyManager.b((AesCmacKey) key);
            default:
                return AesCmacPrfKeyManager.c((AesCmacPrfKey) key);
        }
    }

    @Override
    public Object get() {
        // Only 18 and 19 are named; any other mode returns AesCmacPrfKeyManager.a().
        switch(mode) {
            case 18:
                return AesCmacKeyManager.e();
            case 19:
                return AesCmacKeyManager.c();
            default:
                return AesCmacPrfKeyManager.a();
        }
    }

    @Override
    public Parameters parseParameters(Serialization serialization) {
        // Mode 23 parses AES-CMAC-PRF parameters and any other mode parses AES-CMAC parameters.
        // The serialization must be a ProtoParametersSerialization, or the cast fails.
        switch(mode) {
            case 23:
                return AesCmacPrfProtoSerialization.b((ProtoParametersSerialization) serialization);
            default:
                return AesCmacProtoSerialization.d((ProtoParametersSerialization) serialization);
        }
    }

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        // Mode 25 selects the PRF key parser and every other mode the AES-CMAC one. The
        // SecretKeyAccess token is passed through unchanged so the parser can read secret key
        // material.
        switch(mode) {
            case 25:
                return AesCmacPrfProtoSerialization.c((ProtoKeySerialization) serialization, access);
            default:
                return AesCmacProtoSerialization.c((ProtoKeySerialization) serialization, access);
        }
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) {
        // Mode 22 serializes AesCmacPrfParameters; for any other mode, parameters must be
        // AesCmacParameters.
        switch(mode) {
            case 22:
                return AesCmacPrfProtoSerialization.d((AesCmacPrfParameters) parameters);
            default:
                return AesCmacProtoSerialization.a((AesCmacParameters) parameters);
        }
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess access) {
        // Mode 24 serializes an AesCmacPrfKey; for any other mode, key must be an AesCmacKey. The
        // PRF serializer and parser modes pair up: 22 with 23 for parameters, and 24 with 25 for
        // keys.
        switch(mode) {
            case 24:
                return AesCmacPrfProtoSerialization.a((AesCmacPrfKey) key, access);
            default:
                return AesCmacProtoSerialization.b((AesCmacKey) key, access);
        }
    }
}
