/*
 * A Kotlin predicate that tests an element against the list captured at construction and boxes the
 * answer as a Boolean. Codes 0 and 1 check an Integer id through ButtonSpinner's category and
 * account helpers, and any other code uses the Kotlin sequences minus helper.
 */
package unnamed;

import com.jalrora.gastosdiarios4.views.ButtonSpinner;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$4;

public final class ListPredicateFunction implements Function1 {
    public final int type;
    public final List list;

    public ListPredicateFunction(List list, int i) {
        this.type = i;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean result;
        int type = this.type;
        List list = this.list;
        switch (type) {
            // Codes 0 and 1 cast the element to Integer, so any other element type throws
            // ClassCastException before the lookup.
            case 0:
                result = ButtonSpinner.isCategoryIdListed((Integer) obj, list);
                return Boolean.valueOf(result);
            case 1:
                return Boolean.valueOf(ButtonSpinner.isAccountIdListed((Integer) obj, list));
            default:
                return Boolean.valueOf(SequencesKt___SequencesKt$minus$4.a(list, obj));
        }
    }
}
