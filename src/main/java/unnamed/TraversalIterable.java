package unnamed;

import com.google.common.base.Converter;
import com.google.common.collect.ImmutableSet;
import com.google.common.graph.Traverser;

import java.util.Iterator;

/**
 * Asks the target for an iterator on each iterator() call instead of storing one. Kinds 0 to 2
 * need a Traverser with an ImmutableSet; any other kind needs a Converter.
 */
public final class TraversalIterable implements Iterable {
    // Selects which iterator is created.
    public final int kind;
    public final Object source;
    public final Iterable iterable;

    public TraversalIterable(Iterable iterable, int i, Object obj) {
        this.kind = i;
        this.source = obj;
        this.iterable = iterable;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        int i = this.kind;
        Iterable iterable = this.iterable;
        Object obj = this.source;
        switch (i) {
            case 0:
                return Traverser.a((Traverser) obj, (ImmutableSet) iterable);
            case 1:
                return Traverser.b((Traverser) obj, (ImmutableSet) iterable);
            case 2:
                return Traverser.c((Traverser) obj, (ImmutableSet) iterable);
            default:
                return Converter.a((Converter) obj, iterable);
        }
    }
}
