package unnamed;

import com.jalrora.gastosdiarios4.files.FileXLS;
import com.jalrora.gastosdiarios4.models.ModelBudget;

import java.util.function.ToDoubleFunction;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class ToDoubleDispatch implements ToDoubleFunction {

    public final int index;

    public final Function1 function;

    // The index comes first in this constructor, unlike the sibling dispatchers, which take it
    // last.
    public ToDoubleDispatch(int i, Function1 function1) {
        this.index = i;
        this.function = function1;
    }

    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object value) {
        // Both cases cast the stored function to DoubleSelector. A Function1 of any other type is
        // accepted at construction but fails here with ClassCastException.
        return switch (this.index) {
            case 0 -> FileXLS.invokeAsDouble((DoubleSelector) this.function, value);
            default -> ModelBudget.applyFunctionAsDouble((DoubleSelector) this.function, value);
        };
    }
}
