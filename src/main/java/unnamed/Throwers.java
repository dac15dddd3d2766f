/*
 * Static helpers that build an exception message and throw it, plus two interface adapters that
 * forward to static functions. Several helpers throw checked exceptions without declaring them,
 * among them GeneralSecurityException, IOException and FileNotFoundException: they catch the
 * freshly thrown exception and pass it to sneakyThrow. None of the throwing helpers returns
 * normally, yet they are declared void, so call sites still need their own return or throw to
 * satisfy the compiler.
 */
package unnamed;

import ads_mobile_sdk.aj1;
import ads_mobile_sdk.bj1;
import ads_mobile_sdk.pd;
import ads_mobile_sdk.q13;
import ads_mobile_sdk.ut0;
import ads_mobile_sdk.vt0;
import ads_mobile_sdk.y21;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.internal.measurement.zzaeg;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

import kotlin.KotlinNothingValueException;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class Throwers implements q13, vt0 {
    // The try/catch exists only to route the checked exception through sneakyThrow. Callers need
    // no throws clause, yet still receive a GeneralSecurityException.
    public static void throwSecurityException(String s) {
        try {
            throw new GeneralSecurityException(s);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void throwSecurityExceptionWithCause(String s, Throwable t) {
        try {
            throw new GeneralSecurityException(s, t);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Forwards the context and both strings unchanged to ut0.a and returns its result.
    @Override // ads_mobile_sdk.q13
    public pd a(Context context, String first, String second) {
        return ut0.a(context, first, second);
    }

    public static void throwInvalidWireType() {
        try {
            // Routed through sneakyThrow like the security helpers, so no throws clause is needed
            // whatever kind of exception zzaeg is.
            throw new zzaeg("Protocol message tag had invalid wire type.");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Forwards the binder to y21.a and returns its result unchanged.
    @Override // ads_mobile_sdk.vt0
    public Object a(IBinder binder) {
        return y21.a(binder);
    }

    // Unlike the sneakyThrow helpers, this one names aj1 in its throws clause.
    public static void throwDeclaredException() throws aj1 {
        throw new aj1();
    }

    public static void throwLengthTooLarge(int first, int second) {
        StringBuilder sb = new StringBuilder(23);
        sb.append("Length too large: ");
        sb.append(first);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString());
    }

    // Builds prefix, first, middle, second in that order. For example, prefix "index ", 5, middle
    // " > " and 3 give "index 5 > 3". The capacity only sizes the initial buffer.
    public static void throwIllegalArgumentWithParts(int capacity, int first, int second, Object prefix, Object middle) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString());
    }

    // Yields "Source subfield N is present but null: " followed by msg. StringBuilder.append
    // writes a null msg as the text null.
    public static void throwSourceSubfieldNull(int capacity, int subfield, Object msg) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append("Source subfield ");
        builder.append(subfield);
        builder.append(" is present but null: ");
        builder.append(msg);
        throw new IllegalStateException(builder.toString());
    }

    public static void throwInvalidReadResult(int result, Object stream) {
        // String.valueOf turns a null stream into the text null instead of throwing.
        String streamName = String.valueOf(stream);
        // Capacity is the name length plus 68, only a starting size; the builder grows if the
        // message turns out longer.
        StringBuilder sb = new StringBuilder((streamName.length() + 70) - 2);
        sb.append(streamName);
        sb.append("#read(byte[]) returned invalid result: ");
        sb.append(result);
        sb.append("\nThe InputStream implementation is buggy.");
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateWithParts(int capacity, Object prefix, int value) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIoException(int value, String message) throws IOException {
        // The value is appended directly after the message with no separator. For example, "code "
        // and 5 give "code 5".
        throw new IOException(message + value);
    }

    public static void throwIllegalState(Object o) {
        // A null o makes toString throw NullPointerException before the IllegalStateException is
        // ever built.
        throw new IllegalStateException(o.toString());
    }

    public static void throwDeclaredMessage(String message) {
        try {
            // bj1 goes through sneakyThrow, so no throws clause is needed whether or not it is a
            // checked type.
            throw new bj1(message);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void throwRuntimeWithCause(String s, Throwable t) {
        throw new RuntimeException(s, t);
    }

    public static void throwFormattedOutOfBounds(String format, Object[] arg) {
        // String.format may itself throw IllegalFormatException on a bad format, and that
        // exception then escapes in place of this one.
        throw new ArrayIndexOutOfBoundsException(String.format(format, arg));
    }

    public static void throwBuilderIllegalArgument(StringBuilder sb, int value) {
        // Appends to the caller's own builder, so the passed StringBuilder is already changed when
        // the exception is thrown.
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalStateCause(Throwable t) {
        throw new IllegalStateException(t);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwLengthTooLargeWithValue(int capacity, int length) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append("Length too large: ");
        sb.append(length);
        sb.append(length);
        throw new IllegalArgumentException(sb.toString());
    }

    // Same message layout as throwIllegalArgumentWithParts, but throws IndexOutOfBoundsException.
    public static void throwIndexOutOfBoundsWithParts(int capacity, int first, int second, Object prefix, Object middle) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static void throwIndexOutOfBoundsMessage(String s) {
        throw new IndexOutOfBoundsException(s);
    }

    public static void throwAssertionErrorWithCause(String s, Throwable t) {
        throw new AssertionError(s, t);
    }

    public static void throwKotlinNothing() {
        throw new KotlinNothingValueException();
    }

    public static void throwArrayIndexOutOfBounds(String s) {
        throw new ArrayIndexOutOfBoundsException(s);
    }

    public static void throwIoExceptionWithCause(String s, Throwable t) {
        try {
            // Keeps the cause attached while still skipping the checked-exception declaration.
            throw new IOException(s, t);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwOutOfMemory() {
        throw new OutOfMemoryError();
    }

    public static void throwFileNotFound(String s) {
        try {
            throw new FileNotFoundException(s);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void throwIllegalStateWithCause(String s, Throwable t) {
        throw new IllegalStateException(s, t);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable is rethrown
        // as is. The RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
