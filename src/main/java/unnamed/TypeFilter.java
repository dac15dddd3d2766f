/*
 * A Guava Predicate whose test depends on kind. Kind 0 accepts top-level ClassPath.ClassInfo
 * entries; any other kind accepts Class objects that are interfaces.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

public final class TypeFilter implements Predicate {
    public final int kind;

    public TypeFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ClassPath.ClassInfo) obj).isTopLevel();
            default:
                // Passing an element of the wrong type for the kind throws ClassCastException.
                return ((Class) obj).isInterface();
        }
    }
}
