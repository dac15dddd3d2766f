/*
 * Adapts k43 to Guava's AsyncFunction, so it can be chained onto another future. apply hands its
 * input to one of two k43 methods and returns the future that method produces.
 */
package unnamed;

import ads_mobile_sdk.jl2;
import ads_mobile_sdk.k43;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdsFutureFunction implements AsyncFunction {

    public final int mode;
    public final k43 source;

    public AdsFutureFunction(k43 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        // Mode 0 casts the input to Throwable for source.b; any other mode casts it to jl2 for
        // source.a, so a mismatched input throws ClassCastException.
        switch (mode) {
            case 0:  return source.b((Throwable) input);
            default: return source.a((jl2) input);
        }
    }
}
