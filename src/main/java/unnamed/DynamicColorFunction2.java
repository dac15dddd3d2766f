/*
 * Adapts one of many single-argument conversions to java.util.function.Function, chosen by an
 * integer code fixed at construction. Codes 0 to 15 pass a DynamicScheme to one of sixteen
 * MaterialDynamicColors methods. Code 16 passes a string to NativeConsole, and 17 snapshots a
 * StatsAccumulator. Codes 18, 19 and 23 wrap a boxed number in the matching primitive Optional,
 * and 20 to 22 and 24 hand spliterators to Guava's Streams.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Streams;
import com.google.common.math.StatsAccumulator;

import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Spliterator;
import java.util.function.Function;

import org.mozilla.javascript.NativeConsole;

public final class DynamicColorFunction2 implements Function {
    public final int operation;

    public DynamicColorFunction2(int i) {
        this.operation = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Each test compares against a different constant, so the order of the checks doesn't
        // change the result; only the final return catches unmatched codes.
        int i = this.operation;
        if (i == 18) {
            // Unboxing a null input throws NullPointerException, so the Optional codes never
            // produce an empty Optional.
            return OptionalInt.of(((Integer) obj).intValue());
        }
        if (i == 19) {
            return OptionalDouble.of(((Double) obj).doubleValue());
        }
        if (i == 23) {
            return OptionalLong.of(((Long) obj).longValue());
        }
        if (i == 24) {
            // The cast must match the code; passing a Spliterator.OfLong to code 24, for example,
            // throws ClassCastException.
            return Streams.c((Spliterator.OfInt) obj);
        }
        if (i == 17) {
            return ((StatsAccumulator) obj).snapshot();
        }
        if (i == 22) {
            return Streams.h((Spliterator) obj);
        }
        if (i == 20) {
            return Streams.b((Spliterator.OfDouble) obj);
        }
        if (i == 21) {
            return Streams.g((Spliterator.OfLong) obj);
        }
        if (i == 16) {
            return NativeConsole.N((String) obj);
        }
        // The DynamicScheme codes run from 0 to 15 in order; each picks a distinct
        // MaterialDynamicColors method.
        if (i == 0) {
            return MaterialDynamicColors.X((DynamicScheme) obj);
        }
        if (i == 1) {
            return MaterialDynamicColors.B1((DynamicScheme) obj);
        }
        if (i == 2) {
            return MaterialDynamicColors.R((DynamicScheme) obj);
        }
        if (i == 3) {
            return MaterialDynamicColors.u0((DynamicScheme) obj);
        }
        if (i == 4) {
            return MaterialDynamicColors.w0((DynamicScheme) obj);
        }
        if (i == 5) {
            return MaterialDynamicColors.K((DynamicScheme) obj);
        }
        if (i == 6) {
            return MaterialDynamicColors.Y1((DynamicScheme) obj);
        }
        if (i == 7) {
            return MaterialDynamicColors.O((DynamicScheme) obj);
        }
        if (i == 8) {
            return MaterialDynamicColors.d((DynamicScheme) obj);
        }
        if (i == 9) {
            return MaterialDynamicColors.J((DynamicScheme) obj);
        }
        if (i == 10) {
            return MaterialDynamicColors.S0((DynamicScheme) obj);
        }
        if (i == 11) {
            return MaterialDynamicColors.X0((DynamicScheme) obj);
        }
        if (i == 12) {
            return MaterialDynamicColors.q0((DynamicScheme) obj);
        }
        if (i == 13) {
            return MaterialDynamicColors.i0((DynamicScheme) obj);
        }
        if (i == 14) {
            return MaterialDynamicColors.W1((DynamicScheme) obj);
        }
        if (i == 15) {
            return MaterialDynamicColors.P1((DynamicScheme) obj);
        }
        // Any unmatched code, for example 25 or -1, treats the input as an ImmutableTable.Builder
        // and builds it, which throws if the builder holds the same row and column key twice.
        return ((ImmutableTable.Builder) obj).buildOrThrow();
    }
}
