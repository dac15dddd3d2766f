/*
 * A Predicate built from a Kotlin function. Type 0 tests items with the toolbar's multi-selection
 * check and any other type with the account-text check, each receiving the stored function and the
 * item.
 */
package unnamed;

import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class ToolbarPredicate implements Predicate {
    public final int type;
    public final Function1 function;

    /**
     * The type comes first here, so new ToolbarPredicate(0, fn) yields the multi-selection test.
     */
    public ToolbarPredicate(int i, Function1 function1) {
        this.type = i;
        this.function = function1;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                return ToolbarMenu.applyMultiSelectionPredicate(this.function, obj);
            default:
                return ToolbarMenu.applyAccountTextPredicate(this.function, obj);
        }
    }
}
