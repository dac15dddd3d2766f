/*
 * Guava EntryTransformer that applies a captured Function to a key and value through one of five
 * static calls chosen by a type code. Types 0 to 2 go to Maps, 3 goes to Multimaps.b, and any
 * other value goes to Multimaps.a. The key and value are passed in the order received.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;

public final class MapTransformer implements Maps.EntryTransformer {
    public final int type;
    public final Function function;

    public MapTransformer(Function function, int i) {
        this.type = i;
        this.function = function;
    }

    @Override // com.google.common.collect.Maps.EntryTransformer
    public final Object transformEntry(Object obj, Object obj2) {
        int i = this.type;
        Function function = this.function;
        switch (i) {
            case 0:
                return Maps.b(function, obj, obj2);
            case 1:
                return Maps.a(function, obj, obj2);
            case 2:
                return Maps.c(function, obj, obj2);
            case 3:
                return Multimaps.b(function, obj, obj2);
            default:
                return Multimaps.a(function, obj, obj2);
        }
    }
}
