/*
 * Predicate that dispatches each test to one of twelve static checks on IntentSanitizer.Builder or
 * Predicate, chosen by a fixed id, and returns that check's boolean.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {
    public final int id;

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // Each branch casts the object to the type its check expects: ComponentName for 0 and 7,
        // String for 2, 4, 5 and 6, Uri for 3 and 8, and ClipData for 9; a wrong type throws
        // ClassCastException. Ids 1 and 10 pass the object uncast, and any id above 10 or below 0
        // uses Predicate.e.
        switch (id) {
            case 0:
                return IntentSanitizer.Builder.j((ComponentName) obj);
            case 1:
                return IntentSanitizer.Builder.i(obj);
            case 2:
                return IntentSanitizer.Builder.p((String) obj);
            case 3:
                return IntentSanitizer.Builder.l((Uri) obj);
            case 4:
                return IntentSanitizer.Builder.b((String) obj);
            case 5:
                return IntentSanitizer.Builder.k((String) obj);
            case 6:
                return IntentSanitizer.Builder.f((String) obj);
            case 7:
                return IntentSanitizer.Builder.a((ComponentName) obj);
            case 8:
                return IntentSanitizer.Builder.m((Uri) obj);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) obj);
            case 10:
                return IntentSanitizer.Builder.o(obj);
            default:
                return Predicate.e(obj);
        }
    }

    public IntentSanitizerPredicate(int i) {
        this.id = i;
    }
}
