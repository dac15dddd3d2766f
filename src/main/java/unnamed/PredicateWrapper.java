/*
 * Predicate whose type picks how it tests: 0 and 1 pass both stored predicates and the input to
 * Predicate's d and b methods. Any other value passes a stored Class and predicate to
 * IntentSanitizer.Builder's e method.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateWrapper implements Predicate
{
    public final int type;
    public final Predicate predicate;
    public final Object other;
    
    /**
     * Fixes type to 2, so test always takes the default branch and other holds the Class.
     */
    public PredicateWrapper(final Class clazz, final Predicate predicate) {
        this.type = 2;
        this.other = clazz;
        this.predicate = predicate;
    }
    
    public final boolean test(final Object o) {
        switch (this.type) {
            case 0: {
                return Predicate.d(this.predicate, (Predicate) this.other, o);
            }
            case 1: {
                return Predicate.b(this.predicate, (Predicate) this.other, o);
            }
            default: {
                return IntentSanitizer.Builder.e((Class) this.other, this.predicate, o);
            }
        }
    }
    
    /**
     * For codes 0 and 1, other must be a Predicate; any other code makes test cast it to Class,
     * which fails.
     */
    public PredicateWrapper(final Predicate predicate, final Predicate other, final int type) {
        this.type = type;
        this.predicate = predicate;
        this.other = other;
    }
}
