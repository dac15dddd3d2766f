/*
 * Static int and long helpers that take the result of a library static call on the first argument
 * and combine it with the remaining arguments by plain addition. Other helpers use only
 * multiplication, division or a list lookup.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzada;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.play_billing.zzfx;
import com.google.android.libraries.places.internal.zzbra;
import com.google.android.recaptcha.internal.zzln;

import java.util.List;

public abstract class HashCodes {

    /**
     * Sums wrap silently on int overflow, as in every add helper here.
     */
    public static int combineHash3(int a, int b, int c) { return zzbra.zzF(a) + b + c; }

    public static int combineHash4(int a, int b, int c, int d) { return zzada.zzE(a) + b + c + d; }

    /**
     * Computes ((a*b)+c)*d: 2, 3, 4, 5 gives (6+4)*5 = 50. Overflow wraps without error.
     */
    public static long combineLongs(long a, long b, long c, long d) { return ((a * b) + c) * d; }

    /**
     * Passes twice the current size, so an empty list passes 0.
     */
    public static zzaef doubleSize(zzaef list) { int s = list.size(); return list.zzg(s + s); }

    /**
     * The check call runs before the lookup; an index outside the list still makes get throw
     * IndexOutOfBoundsException.
     */
    public static Object getCheckedItem(zzbk flag, int n, List items, int index) { zzh.zza(flag.name(), n, items); return items.get(index); }

    /**
     * Integer division truncates toward zero, so 7, 2, 1 gives 3+3+1 = 7. A b of 0 throws
     * ArithmeticException.
     */
    public static int doubledQuotientSum(int a, int b, int c) { int q = a / b; return q + q + c; }

    public static int combineHash4Bra(int a, int b, int c, int d) { return zzbra.zzF(a) + b + c + d; }

    public static int combineHashFx3(int a, int b, int c) { return zzfx.zzy(a) + b + c; }

    public static int combineHashFx4(int a, int b, int c, int d) { return zzfx.zzy(a) + b + c + d; }

    public static int combineHashLn3(int a, int b, int c) { return zzln.zzA(a) + b + c; }

    public static int combineHashPv3(int a, int b, int c) { return zzpv.zzC(a) + b + c; }
}
