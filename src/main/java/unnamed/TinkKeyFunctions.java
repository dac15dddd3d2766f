/*
 * Gathers several unrelated pieces into one class: Tink callbacks for XChaCha20-Poly1305 and
 * X-AES-GCM, a Compose visual transformation, an update-check failure logger and a set of static
 * helpers that throw. Each interface method delegates to a static library function. Where two
 * targets exist, one kind value selects X-AES-GCM (14 serializes parameters, 15 parses them, 16
 * serializes keys, 17 parses keys) and any other kind selects XChaCha20-Poly1305. Each static
 * helper builds a message, often by appending to a caller's StringBuilder, and then throws, so
 * none of them returns normally.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import com.jalrora.gastosdiarios4.utils.UpdateManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.common.base.VerifyException;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class TinkKeyFunctions implements OnFailureListener, VisualTransformation, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, TinkBugException.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction {
    /**
     * This is the only state an instance holds, so a single kind per registration decides every
     * switch below.
     */
    public final int kind;

    public TinkKeyFunctions(int kind) {
        this.kind = kind;
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        // Erasure makes this cast unchecked, so a checked throwable leaves without a throws
        // clause. The RuntimeException return type exists only so callers can write "throw".
        throw (T) th;
    }

    /**
     * The message is str followed by the three objects' string forms with no separators; for
     * example ("a", 1, 2, 3) gives "a123".
     */
    public static void throwAssertionError(String str, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new AssertionError(sb.toString());
    }

    public static void throwIllegalArgument(Object obj) {
        // String.valueOf turns a null argument into the message "null" instead of failing.
        throw new IllegalArgumentException(String.valueOf(obj));
    }

    /**
     * Appends the number to the caller's partial message and throws; the caller's builder is left
     * modified.
     */
    public static void throwIllegalArgumentFromBuilder(StringBuilder sb, int value) {
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Works like the single-value form but appends two objects, in order.
     */
    public static void throwIllegalArgumentFromBuilderPair(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * The int is appended last, after both objects, even though it is the first parameter; for
     * example (5, "x", "a", "b") yields "xab5".
     */
    public static void throwIllegalArgumentWithParts(int value, String str, Object obj, Object obj2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwIllegalStateMessage(String str) {
        throw new IllegalStateException(str);
    }

    /**
     * The IOException is created and caught at once so it can leave through sneakyRethrow; callers
     * get a checked IOException whose message is str followed by obj, even though no throws clause
     * is declared.
     */
    public static void throwIoException(Object obj, String str) {
        try {
            throw new IOException(new StringBuilder(str).append(obj).toString());
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    /**
     * Completes a message the caller has started; for example, a builder holding "size 3" with
     * minimum 8 gives "size 3 is less than minimum 8.".
     */
    public static void throwLessThanMinimum(StringBuilder sb, Object obj) {
        sb.append(" is less than minimum ");
        sb.append(obj);
        sb.append('.');
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwRuntimeError(String str) {
        throw new RuntimeException(str);
    }

    /**
     * The full long value appears in the message; for example, 3000000000 gives "UTF-8 length does
     * not fit in int: 3000000000".
     */
    public static void throwUtf8LengthOverflow(long length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }

    public static void throwVerifyError(String str) {
        throw new VerifyException(str);
    }

    /**
     * The int is cast to char for the message, so 65 prints as A. The three write-index helpers
     * differ only in the type of the index.
     */
    public static void throwWriteIndexError(int character, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwWriteIndexErrorAt(int character, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwWriteIndexErrorLong(int character, long index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    /**
     * Kind 18 returns XChaCha20Poly1305KeyManager.a() and every other kind returns c().
     */
    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public Object get() {
        switch (this.kind) {
            case 18:
                return XChaCha20Poly1305KeyManager.a();
            default:
                return XChaCha20Poly1305KeyManager.c();
        }
    }

    /**
     * Kind is not used here; the key is cast to XChaCha20Poly1305Key, so a key of any other type
     * throws ClassCastException.
     */
    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public Object constructPrimitive(Key key) {
        return XChaCha20Poly1305KeyManager.b((XChaCha20Poly1305Key) key);
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters parseParameters(Serialization serialization) {
        // Kind 15 parses X-AES-GCM parameters and any other kind parses XChaCha20-Poly1305
        // parameters; both cast the input to ProtoParametersSerialization.
        switch (this.kind) {
            case 15:
                return XAesGcmProtoSerialization.a((ProtoParametersSerialization) serialization);
            default:
                return XChaCha20Poly1305ProtoSerialization.b((ProtoParametersSerialization) serialization);
        }
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) {
        // Kind 16 serializes an X-AES-GCM key and any other kind an XChaCha20-Poly1305 key, each
        // passing the SecretKeyAccess through.
        switch (this.kind) {
            case 16:
                return XAesGcmProtoSerialization.d((XAesGcmKey) key, secretKeyAccess);
            default:
                return XChaCha20Poly1305ProtoSerialization.a((XChaCha20Poly1305Key) key, secretKeyAccess);
        }
    }

    /**
     * Every string goes to VisualTransformation.Companion.a, whatever the kind.
     */
    @Override // androidx.compose.ui.text.input.VisualTransformation
    public TransformedText filter(AnnotatedString annotatedString) {
        return VisualTransformation.Companion.a(annotatedString);
    }

    /**
     * The failed task's exception is only passed to the update manager's logger.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        UpdateManager.logUpdateCheckError(exc);
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public Serialization serializeParameters(Parameters parameters) {
        // Kind 14 serializes X-AES-GCM parameters and any other kind serializes XChaCha20-Poly1305
        // parameters.
        switch (this.kind) {
            case 14:
                return XAesGcmProtoSerialization.b((XAesGcmParameters) parameters);
            default:
                return XChaCha20Poly1305ProtoSerialization.d((XChaCha20Poly1305Parameters) parameters);
        }
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key parseKey(Serialization serialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Kind 17 parses an X-AES-GCM key and any other kind an XChaCha20-Poly1305 key; a
        // GeneralSecurityException from parsing propagates to the caller.
        switch (this.kind) {
            case 17:
                return XAesGcmProtoSerialization.c((ProtoKeySerialization) serialization, secretKeyAccess);
            default:
                return XChaCha20Poly1305ProtoSerialization.c((ProtoKeySerialization) serialization, secretKeyAccess);
        }
    }
}
