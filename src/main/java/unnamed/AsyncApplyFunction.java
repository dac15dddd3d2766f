/*
 * Adapts a wl3 to Guava's AsyncFunction. apply casts its input by classId and returns whatever
 * future the chosen wl3 method gives back.
 */
package unnamed;

import ads_mobile_sdk.fm0;
import ads_mobile_sdk.wl3;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncApplyFunction implements AsyncFunction {
    // 0 forwards a Boolean input, anything else an fm0 input.
    public final int classId;
    public final wl3 delegate;

    public AsyncApplyFunction(wl3 wl3Var, int i) {
        this.classId = i;
        this.delegate = wl3Var;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        int i = this.classId;
        wl3 wl3Var = this.delegate;
        switch (i) {
            case 0:
                // A null Boolean is passed through as null. An input of the wrong type throws
                // ClassCastException before the delegate runs.
                return wl3Var.a((Boolean) obj);
            default:
                return wl3Var.b((fm0) obj);
        }
    }
}
