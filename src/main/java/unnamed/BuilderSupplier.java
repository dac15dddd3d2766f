/*
 * Supplies a fresh container on each get() call, choosing the kind by the integer fixed at
 * construction. The containers are Guava immutable-collection builders, a LinkedHashMultiset, a
 * LinkedHashMap or a StatsAccumulator. Because a new object is created per call, separate calls
 * never share a container.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.LinkedHashMultiset;
import com.google.common.math.StatsAccumulator;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class BuilderSupplier implements Supplier {
    public final int kind;

    public BuilderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Kinds 0 to 11 each map to one container. Any other value, including negatives, falls to
        // the default and returns the result of Utf8Old.a().
        switch (kind) {
            case 0:
                return ImmutableRangeMap.builder();
            case 1:
                return ImmutableList.builder();
            case 2:
                return ImmutableSet.builder();
            case 3:
                return ImmutableRangeSet.builder();
            case 4:
                // Kinds 4 and 8 return ordinary mutable collections rather than builders. Both
                // keep insertion order, and the multiset also counts duplicates.
                return LinkedHashMultiset.create();
            case 5:
                return new ImmutableMap.Builder<>();
            case 6:
                return ImmutableListMultimap.builder();
            case 7:
                return ImmutableSetMultimap.builder();
            case 8:
                return new LinkedHashMap<>();
            case 9:
                return new ImmutableBiMap.Builder<>();
            case 10:
                // StatsAccumulator keeps a running count, mean and variance of the doubles added
                // to it.
                return new StatsAccumulator();
            case 11:
                return new ImmutableTable.Builder<>();
            default:
                return Utf8Old.a();
        }
    }
}
