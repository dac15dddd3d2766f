/*
 * Acts as the accumulate step for several Guava containers. The mode decides which container type
 * the first argument is cast to and how the second argument goes into it. This matches the
 * BiConsumer shape that Stream.collect expects, where the first argument is the mutable container.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;
import com.google.common.hash.BloomFilter;
import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

import java.util.function.BiConsumer;

public final class CollectionAccumulator implements BiConsumer {
    public final int mode;
    public CollectionAccumulator(int i) {
        this.mode = i;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Mode 0 puts into a BloomFilter; 1, 2 and 4 add to list, set and sorted-set builders; 3
        // needs a Range; 5 merges two StatsAccumulators; other values go to Stats.a with a Number.
        switch (this.mode) {
            case 0:
                ((BloomFilter) obj).put(obj2);
                return;
            case 1:
                ((ImmutableList.Builder) obj).add(obj2);
                return;
            case 2:
                ((ImmutableSet.Builder) obj).add(obj2);
                return;
            case 3:
                ((ImmutableRangeSet.Builder) obj).add((Range) obj2);
                return;
            case 4:
                ((ImmutableSortedSet.Builder) obj).add(obj2);
                return;
            case 5:
                ((StatsAccumulator) obj).addAll((StatsAccumulator) obj2);
                return;
            default:
                Stats.a((StatsAccumulator) obj, (Number) obj2);
                return;
        }
    }
}
