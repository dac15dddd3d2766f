/*
 * ObjIntConsumer that adds each int to the StatsAccumulator it is given; a different object type
 * throws ClassCastException.
 */
package unnamed;

import com.google.common.math.StatsAccumulator;

import java.util.function.ObjIntConsumer;

public final class StatsAccumulatorConsumer implements ObjIntConsumer {
    @Override // java.util.function.ObjIntConsumer
    public final void accept(Object obj, int i) {
        ((StatsAccumulator) obj).add(i);
    }
}
