/*
 * Adapts StatsAccumulator.add to ObjDoubleConsumer; the object argument must be a StatsAccumulator
 * or the cast throws ClassCastException.
 */
package unnamed;

import com.google.common.math.StatsAccumulator;

import java.util.function.ObjDoubleConsumer;

public final class StatsAccumulatorConsumer2 implements ObjDoubleConsumer {
    @Override // java.util.function.ObjDoubleConsumer
    public final void accept(Object t, double value) {
        ((StatsAccumulator) t).add(value);
    }
}
