/*
 * Wraps a stored operation object as a Guava AsyncFunction, so it can sit in a chain of futures
 * where each step returns a ListenableFuture. The selector is fixed at construction and picks one
 * of three calls, along with the type the incoming value is cast to.
 */
package unnamed;

import ads_mobile_sdk.cb3;
import ads_mobile_sdk.jl2;

import android.content.Context;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class AsyncChainFunction implements AsyncFunction {
    public final int selector;
    public final Object operation;
    public final Object process;

    public AsyncChainFunction(int i, Object operation, Object process) {
        this.selector = i;
        this.operation = operation;
        this.process = process;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object input) {
        int i = this.selector;
        Object process = this.process;
        Object operation = this.operation;
        // Selector 0 casts the input to a List, and 1 casts it to Void, so the input can only be
        // null. Any other value takes the default. Stored objects of the wrong type throw
        // ClassCastException here, not in the constructor.
        switch (i) {
            case 0:
                return ((cb3) operation).a((jl2) process, (List) input);
            case 1:
                return ((cb3) operation).a((jl2) process, (Void) input);
            default:
                return ((ads_mobile_sdk.h7) operation).a((Context) process, (Void) input);
        }
    }
}
