/*
 * Exposes a Kotlin Function1 as a ToIntFunction so it can be used where Java expects an int-valued
 * mapper. classId chooses the bridge: 0 casts the function to ConverterFunction for
 * ButtonSpinner.invokeAsInt, and any other value casts it to DaoInvokeFunction for
 * DbQuery.invokeAsInt.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.views.ButtonSpinner;

import java.util.function.ToIntFunction;

import kotlin.jvm.functions.Function1;

public final class IntFunctionAdapter implements ToIntFunction {
    public final int classId;
    public final Function1 function;

    public IntFunctionAdapter(int classId, Function1 function1) {
        this.classId = classId;
        this.function = function1;
    }

    @Override
    public final int applyAsInt(Object value) {
        switch(this.classId) {
            case 0:
                return ButtonSpinner.invokeAsInt((ConverterFunction)this.function, value);
            default:
                return DbQuery.invokeAsInt((DaoInvokeFunction)this.function, value);
        }
    }
}
