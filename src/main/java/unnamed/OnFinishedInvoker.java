/*
 * Defers an error report until it is invoked. An instance captures a completion callback, the
 * exception and an index, and invoke hands the callback and exception to one of three static
 * failure handlers, returning that handler's result.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestMovements;

import kotlin.jvm.functions.Function0;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class OnFinishedInvoker implements Function0 {

    public final int index;

    public final Services.OnFinished onFinished;

    public final Exception exception;

    public OnFinishedInvoker(Services.OnFinished onFinished, Exception exc, int i) {
        this.index = i;
        this.onFinished = onFinished;
        this.exception = exc;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 goes to the multiple-delete failure logger and 1 to the transfer-delete error handler.
        // Any other value goes to the general delete error handler.
        return switch (this.index) {
            case 0 -> RequestMovements.logDeleteMultipleFailure(this.onFinished, this.exception);
            case 1 -> Services.deleteTransferError(this.onFinished, this.exception);
            default -> Services.deleteError(this.onFinished, this.exception);
        };
    }
}
