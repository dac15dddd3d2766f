/*
 * Static helpers for java.time subtraction and for Context.registerReceiver overloads that take
 * flags.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.google.android.gms.internal.measurement.zzql;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;

public abstract class ReceiverCompat {
    /**
     * Subtracts 24 of the given unit; with hours(), 10:00 becomes 10:00 on the previous day.
     * Instant rejects units larger than days with UnsupportedTemporalTypeException.
     */
    public static Instant minusDay(Instant instant, TemporalUnit temporalUnit) {
        return instant.minus(24, temporalUnit);
    }

    public static TemporalUnit hours() {
        return ChronoUnit.HOURS;
    }

    /**
     * Only senders that hold the named permission reach the receiver. The null scheduler makes
     * onReceive run on the main thread.
     */
    public static void registerReceiverForPermission(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    /**
     * Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach this receiver.
     */
    public static void registerExportedReceiver(Context context, zzql receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerReceiverWithFlags(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }
}
