/*
 * Wraps six unrelated deferred calls as Callable, each taking a receiver and one argument that are
 * stored as Object and cast in call() according to kind. Work happens only when call() runs, and
 * any exception from the forwarded call propagates out of call().
 */
package unnamed;

import ads_mobile_sdk.f63;
import ads_mobile_sdk.g43;
import ads_mobile_sdk.k43;
import ads_mobile_sdk.mm0;
import ads_mobile_sdk.r83;
import ads_mobile_sdk.rp1;

import android.content.Context;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;

import java.util.concurrent.Callable;

public final class TaskCallable2 implements Callable {
    // Selects which call() forwards to; receiver and argument are cast per case.
    public final int kind;
    /**
     * Stored untyped; kind must match the real types of receiver and argument, otherwise call()
     * throws ClassCastException.
     */
    public final Object receiver;
    public final Object argument;

    public TaskCallable2(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                // Passes the supplier first and the callable second to the Guava Callables helper.
                return Callables.d((Supplier) this.receiver, (Callable) this.argument);
            case 1:
                return ((g43) this.receiver).b((Context) this.argument);
            case 2:
                return ((k43) this.receiver).c((Context) this.argument);
            case 3:
                // The argument is passed as a plain Object with no cast, unlike the other cases.
                return ((mm0) this.receiver).b(this.argument);
            case 4:
                return ((r83) this.receiver).b((ads_mobile_sdk.d8) this.argument);
            default:
                return ((rp1) this.receiver).a((f63) this.argument);
        }
    }
}
