/*
 * Adapts one of four methods of a held mk2 to Guava's AsyncFunction, so it can be chained in a
 * ListenableFuture transform. The mode set at construction picks both the method and the type the
 * input is cast to.
 */
package unnamed;

import ads_mobile_sdk.mk2;
import ads_mobile_sdk.vl3;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncResultMapper implements AsyncFunction {
    public final int mode;
    public final mk2 mapper;
    public AsyncResultMapper(mk2 mk2Var, int i) {
        this.mode = i;
        this.mapper = mk2Var;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        // Mode 1 expects a vl3 input and every other mode expects a Boolean, so a mismatched input
        // throws ClassCastException only when apply runs.
        switch (this.mode) {
            case 0:
                return this.mapper.a((Boolean) obj);
            case 1:
                return this.mapper.a((vl3) obj);
            case 2:
                return this.mapper.b((Boolean) obj);
            default:
                return this.mapper.c((Boolean) obj);
        }
    }
}
