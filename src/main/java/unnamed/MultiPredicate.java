/*
 * Packs five androidx Predicate tests into one class. Depending on the action, the held object
 * serves as a predicate, a component name or a URI matcher, and test applies it to its argument.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class MultiPredicate implements Predicate {
    public final int action;
    public final Object target;

    public MultiPredicate(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        int i = this.action;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return ((java.util.function.Predicate) obj2).test((ClipData.Item) obj);
            case 1:
                // Uses plain equals on ComponentName, so the package and class name must both
                // match.
                return ((ComponentName) obj2).equals((ComponentName) obj);
            case 2:
                return Predicate.c(obj2, obj);
            case 3:
                return Predicate.a((Predicate) obj2, obj);
            default:
                return UriMatcherCompat.a((UriMatcher) obj2, (Uri) obj);
        }
    }
}
