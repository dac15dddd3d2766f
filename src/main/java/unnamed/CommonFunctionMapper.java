/*
 * Packs many small one-argument conversions into a single Guava Function, with the kind fixed at
 * construction choosing which conversion apply performs. The cases cover Guava ranges, multisets,
 * media types, tables and closing futures, JDK maps, iterables and durations, and helpers in the
 * ads_mobile_sdk package, many of which take a Throwable. The input is cast per case, so each
 * instance must only receive inputs of the type its kind expects.
 */
package unnamed;

import ads_mobile_sdk.bl2;
import ads_mobile_sdk.cl2;
import ads_mobile_sdk.g43;
import ads_mobile_sdk.k43;
import ads_mobile_sdk.mk2;
import ads_mobile_sdk.n61;
import ads_mobile_sdk.r83;
import ads_mobile_sdk.tl3;
import ads_mobile_sdk.ul3;
import ads_mobile_sdk.wl3;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Range;
import com.google.common.collect.TreeBasedTable;
import com.google.common.net.MediaType;
import com.google.common.util.concurrent.ClosingFuture;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CommonFunctionMapper implements Function {
    /**
     * Fixed conversion selector: 0 to 21 each map to one case, and 22 or any other value uses the
     * ul3 case.
     */
    public final int kind;

    public CommonFunctionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                return ClosingFuture.Combiner.a((ClosingFuture) input);
            case 1:
                // Returns a fresh iterator over the input, not a copy of its elements.
                return ((Iterable) input).iterator();
            case 2:
                return ((Range) input).c;
            case 3:
                return ((Range) input).b;
            case 4:
                return MediaType.a((String) input);
            case 5:
                // Copies the elements, so later changes to the collection do not show in the
                // result. Duplicates are kept as counts, so [a, a, b] gives a with count 2 and b
                // with count 1.
                return ImmutableMultiset.copyOf((Collection) input);
            case 6:
                // The Long is unboxed, so a null input throws NullPointerException, and an input
                // of 1500 becomes a duration of 1.5 seconds.
                return Duration.ofMillis((Long) input);
            case 7:
                // Extracts the entry's value, and a value that does not implement Comparable
                // throws ClassCastException here.
                return (Comparable) ((Map.Entry) input).getValue();
            case 8:
                // Wraps rather than copies, so later changes to the input map stay visible through
                // the result, but writes through the result throw UnsupportedOperationException.
                return Collections.unmodifiableMap((Map) input);
            case 9:
                return TreeBasedTable.k((Map) input);
            case 10:
                return cl2.a((bl2) input);
            case 11:
                return g43.a((Throwable) input);
            case 12:
                return g43.b((Boolean) input);
            case 13:
                return k43.a((Throwable) input);
            case 14:
                return mk2.a((Throwable) input);
            case 15:
                return mk2.b((Throwable) input);
            case 16:
                return mk2.c((Throwable) input);
            case 17:
                return n61.a((List) input);
            case 18:
                return r83.a((Throwable) input);
            case 19:
                return wl3.a((Throwable) input);
            case 20:
                // Case 20 passes the raw Object, so overload resolution picks the wl3.a that
                // accepts Object rather than the Throwable, tl3 or ul3 overloads used by
                // neighbouring cases.
                return wl3.a(input);
            case 21:
                return wl3.a((tl3) input);
            default:
                return wl3.a((ul3) input);
        }
    }
}
