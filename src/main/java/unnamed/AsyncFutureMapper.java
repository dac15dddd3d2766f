/*
 * Adapts a static call to a Guava AsyncFunction: apply casts its input to o83 and returns the
 * ListenableFuture from r83.a.
 */
package unnamed;

import ads_mobile_sdk.o83;
import ads_mobile_sdk.r83;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncFutureMapper implements AsyncFunction {
    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object p0) {
        return r83.a((o83) p0);
    }
}
