/*
 * Predicate used with IntentSanitizer.Builder: it holds a string and a kind, and the kind decides
 * how the tested object is cast and which check compares it with that string.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentFilterPredicate implements Predicate {
    public final int kind;
    public final String value;

    public IntentFilterPredicate(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // Only kind 1 is a plain case-sensitive String.equals, which gives false for null input;
        // the other kinds cast the input to Uri, or ComponentName for kind 2, and a wrong type
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.g(this.value, (Uri) obj);
            case 1:
                return this.value.equals((String) obj);
            case 2:
                return IntentSanitizer.Builder.c(this.value, (ComponentName) obj);
            case 3:
                return IntentSanitizer.Builder.n(this.value, (Uri) obj);
            case 4:
                return IntentSanitizer.Builder.d(this.value, (Uri) obj);
            default:
                return IntentSanitizer.Builder.h(this.value, (Uri) obj);
        }
    }
}
