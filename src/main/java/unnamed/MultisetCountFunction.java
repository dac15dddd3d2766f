/*
 * Adapts one of two static helpers from Guava's immutable multiset classes to ToIntFunction,
 * choosing between them by an index set at construction.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class MultisetCountFunction implements ToIntFunction {

    // 0 selects the ImmutableMultiset helper; every other value selects the
    // ImmutableSortedMultiset one.
    public final int index;

    public MultisetCountFunction(int i) {
        this.index = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object value) {
        return switch (this.index) {
            case 0 -> ImmutableMultiset.e(value);
            default -> ImmutableSortedMultiset.j(value);
        };
    }
}
