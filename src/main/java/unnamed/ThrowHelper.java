/*
 * Gathers static helpers that each build and throw one exception, several of them from Google Play
 * services and library internal packages, so callers can raise them in one call. Most helpers wrap
 * the throw in a try block and pass the caught exception to sneakyThrow, which rethrows it
 * unchanged under an unchecked type parameter. This lets a checked exception leave methods that
 * declare no throws clause. None of the methods returns normally.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.fido.zzhf;
import com.google.android.gms.internal.gtm.zzacp;
import com.google.android.gms.internal.gtm.zzacq;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.libraries.places.internal.zzbsl;
import com.google.android.libraries.places.internal.zzbsm;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;

public final class ThrowHelper {

    public static void throwInvalidWireType() {
        try {
            // The same invalid wire type message is also used by throwInvalidWireTypeError and
            // throwInvalidWireTypeException, each with a different exception class.
            throw new zzbsl("Protocol message tag had invalid wire type.");
        } catch (Throwable thrown) {
            // The catch sees exactly the exception thrown just above, so the caller receives that
            // same object rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwWrapped(int length, int limit, Throwable cause) {
        try {
            // The length, limit and cause go straight to the zzce constructor in that order, and
            // this method does not check them.
            throw new zzce(length, limit, cause);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwInvalidInteger(long value, Object suffix) throws zzhf {
        // The message is built by concatenation with no separator, so value 7 and suffix " out of
        // range" give "Integer value 7 out of range". Unlike most helpers here, this one declares
        // zzhf and throws it directly.
        throw new zzhf("Integer value " + value + suffix);
    }

    public static void throwRemote(RemoteException e) {
        // Wraps the RemoteException so it leaves as a RuntimeRemoteException rather than the
        // checked original.
        throw new RuntimeRemoteException(e);
    }

    public static void throwWithMessage(String message) {
        try {
            throw new zzbsm(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwFormattedIllegalArgument(String prefix, long value, Object middle, int count, Object suffix) {
        // Appends the five parts with no separators, so "size ", 10, " over ", 3 and "." produce
        // "size 10 over 3.".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(middle).append(count).append(suffix).toString());
    }

    public static void throwInvalidWireTypeError() {
        try {
            throw new zznm("Protocol message tag had invalid wire type.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwStringMessage(String message) {
        try {
            throw new zzhb(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwInvalidWireTypeException() {
        try {
            throw new zzacp("Protocol message tag had invalid wire type.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwTextError(String text) {
        try {
            throw new zznn(text);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwStringError(String text) {
        try {
            throw new zzaeh(text);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwByteStringError(String text) {
        try {
            throw new zzacq(text);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails at runtime. The declared
        // RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
        // sees every path end.
        throw (T) thrown;
    }
}
