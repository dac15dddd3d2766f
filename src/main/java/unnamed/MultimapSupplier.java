/*
 * A java.util.function.Supplier built around one stored object. The selector decides how that
 * object is cast and what each get call builds from it.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.MultimapBuilder;

import java.util.Comparator;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

public final class MultimapSupplier implements Supplier {


    public final int selector;
    public final Object instance;
    public MultimapSupplier(Object obj, int i) {
        this.selector = i;
        this.instance = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.selector;
        Object obj = this.instance;
        // Cases 0 and 1 call build on the stored Guava builder, so each get returns a new, empty
        // multimap. Case 2 passes the object on as a Comparator. 3 and any other value pass it on
        // as a Kotlin Sequence.
        switch (i) {
            case 0:
                return ((MultimapBuilder.ListMultimapBuilder) obj).build();
            case 1:
                return ((MultimapBuilder.SetMultimapBuilder) obj).build();
            case 2:
                Comparator comparator = (Comparator) obj;
                return ImmutableSortedMultiset.h(comparator);
            default:
                return StreamsKt.a((Sequence) obj);
        }
    }
}
