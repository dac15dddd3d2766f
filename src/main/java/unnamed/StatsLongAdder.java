/*
 * ObjLongConsumer that adds each long to a StatsAccumulator, which fits the accumulator argument
 * of LongStream.collect.
 */
package unnamed;

import com.google.common.math.StatsAccumulator;

import java.util.function.ObjLongConsumer;

public final class StatsLongAdder implements ObjLongConsumer {
    @Override // java.util.function.ObjLongConsumer
    public final void accept(Object obj, long j) {
        ((StatsAccumulator) obj).add(j);
    }
}
