package unnamed;

import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adapts one static call to Function0 so a zero-argument Kotlin callback can run it. The index
 * picks the call and the target is its only argument. Index 12 (the only one built) closes
 * ActivityEditBudget on back.
 */
public final class StaticCallDispatcher implements Function0<Unit> {
    public final int index;
    public final Object target;

    /**
     * The index and target must match. The target is cast to the class the index selects, so a
     * mismatched pair fails with ClassCastException only when invoke runs, not here.
     */
    public StaticCallDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        ActivityEditBudget.closeOnBack((ActivityEditBudget) this.target);
        return Unit.INSTANCE;
    }
}
