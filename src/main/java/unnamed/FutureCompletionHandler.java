/*
 * Implements BiFunction in the result-and-Throwable shape of CompletableFuture.handle. It passes
 * both values, together with the held Function2, on to FutureKt.
 */
package unnamed;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.future.FutureKt;

public final class FutureCompletionHandler implements BiFunction {
    public final int mode;
    public final Function2 function;
    public FutureCompletionHandler(int i, Function2 function2) {
        this.mode = i;
        this.function = function2;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // Mode 0 casts the function to MultiCallFunction for FutureKt.d, while other modes pass it
        // uncast to FutureKt.e. The second argument must be a Throwable or null.
        switch (this.mode) {
            case 0:
                return FutureKt.d((MultiCallFunction) this.function, obj, (Throwable) obj2);
            default:
                return FutureKt.e(this.function, obj, (Throwable) obj2);
        }
    }
}
