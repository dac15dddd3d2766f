/*
 * Wraps one Kotlin function object as a java.util.function.Predicate so it can drive collection or
 * stream filtering. The integer code decides which static test method receives the function
 * together with the tested item. The tests cover a category check on an edit screen, credential
 * request filtering, and several spinner filters for categories, accounts and logs.
 */
package unnamed;

import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.views.ButtonSpinner;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FilterPredicate implements Predicate {
    /**
     * Must implement the interface that the chosen branch casts it to, for example a
     * SpinnerFilterFunction for code 5 and for the default branch.
     */
    public final Function1 function;
    public final int type;

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        // Any code outside 0 to 8, such as 9 or -1, reaches the log filter in the default branch.
        switch (this.type) {
            case 0:
                return ActivityEditShared.testAssignedCategory((CategoryFilterFunction) this.function, item);
            case 1:
                return ((BeginCreateCredentialUtil.Companion) null).e((FilterFunction) this.function, item);
            case 2:
                return ((BeginGetCredentialUtil.Companion) null).k((FilterFunction) this.function, item);
            case 3:
                return ((BeginGetCredentialUtil.Companion) null).i((FilterFunction) this.function, item);
            case 4:
                return ((BeginGetCredentialUtil.Companion) null).p((FilterFunction) this.function, item);
            case 5:
                return ButtonSpinner.testCategory((SpinnerFilterFunction) this.function, item);
            case 6:
                return ButtonSpinner.testCategoryOption((FilterFunction) this.function, item);
            case 7:
                return ButtonSpinner.testCategoryItem((SpinnerItemFunction) this.function, item);
            case 8:
                return ButtonSpinner.testAccount((FilterFunction) this.function, item);
            default:
                return ButtonSpinner.testLog((SpinnerFilterFunction) this.function, item);
        }
    }

    public FilterPredicate(int type, Function1 function1) {
        this.type = type;
        this.function = function1;
    }
}
