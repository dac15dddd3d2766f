/*
 * Merges two values of the same kind into one, with the kind fixed at construction by an int type
 * code across thirteen branches. The branches cover Guava collection builders, bloom filters,
 * sorted multisets and stats accumulators. apply() casts both arguments to the class its branch
 * names and passes the second into a call on or with the first. Many builder branches then return
 * the first argument itself, so that builder object carries the merged contents.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Multiset;
import com.google.common.hash.BloomFilter;
import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

import java.util.function.BinaryOperator;

public final class BinaryMerger implements BinaryOperator {
    /**
     * Values 0 to 11 each have their own branch, and any other value takes the
     * ImmutableTable.Builder branch.
     */
    public final int type;

    public BinaryMerger(int i) {
        this.type = i;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // Both arguments must match the classes the chosen branch casts to; for example, type 5
        // given two ImmutableSet.Builder objects fails with ClassCastException before any merge
        // happens.
        switch (this.type) {
            case 0:
                return BloomFilter.a((BloomFilter) obj, (BloomFilter) obj2);
            case 1:
                // In branches 1, 2, 4, 6, 7, 8, 9 and default, the call's own result is dropped
                // and the first builder is returned, so the caller gets back the same object it
                // passed first.
                ImmutableBiMap.Builder builder = (ImmutableBiMap.Builder) obj;
                builder.c((ImmutableBiMap.Builder) obj2);
                return builder;
            case 2:
                ImmutableRangeSet.Builder builder2 = (ImmutableRangeSet.Builder) obj;
                builder2.a((ImmutableRangeSet.Builder) obj2);
                return builder2;
            case 3:
                // Branches 3 and 5 instead return whatever the builder call returns, rather than
                // the first argument.
                return ((ImmutableSet.Builder) obj).c((ImmutableSet.Builder) obj2);
            case 4:
                ImmutableRangeMap.Builder builder3 = (ImmutableRangeMap.Builder) obj;
                builder3.a((ImmutableRangeMap.Builder) obj2);
                return builder3;
            case 5:
                return ((ImmutableMap.Builder) obj).a((ImmutableMap.Builder) obj2);
            case 6:
                ImmutableSortedSet.Builder builder4 = (ImmutableSortedSet.Builder) obj;
                builder4.d((ImmutableSortedSet.Builder) obj2);
                return builder4;
            case 7:
                // The first argument is cast to ImmutableListMultimap.Builder but held as
                // ImmutableMultimap.Builder, so the call is resolved on the base builder type.
                ImmutableMultimap.Builder builder5 = (ImmutableListMultimap.Builder) obj;
                builder5.a((ImmutableListMultimap.Builder) obj2);
                return builder5;
            case 8:
                ImmutableMultimap.Builder builder6 = (ImmutableSetMultimap.Builder) obj;
                builder6.a((ImmutableSetMultimap.Builder) obj2);
                return builder6;
            case 9:
                ImmutableSortedMap.Builder builder7 = (ImmutableSortedMap.Builder) obj;
                builder7.c((ImmutableSortedMap.Builder) obj2);
                return builder7;
            case 10:
                // Branches 0, 10 and 11 use static calls that take both arguments and return their
                // result directly.
                return ImmutableSortedMultiset.l((Multiset) obj, (Multiset) obj2);
            case 11:
                return Stats.b((StatsAccumulator) obj, (StatsAccumulator) obj2);
            default:
                ImmutableTable.Builder builder8 = (ImmutableTable.Builder) obj;
                builder8.a((ImmutableTable.Builder) obj2);
                return builder8;
        }
    }
}
