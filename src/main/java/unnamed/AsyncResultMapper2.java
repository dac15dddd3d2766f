/*
 * Guava AsyncFunction that forwards its input to the a method of the held object, chosen by
 * classId. Case 0 treats the object as cl2 with an Integer input; any other value treats it as g43
 * with a Boolean.
 */
package unnamed;

import ads_mobile_sdk.cl2;
import ads_mobile_sdk.g43;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncResultMapper2 implements AsyncFunction {
    public final int classId;
    public final Object zero;

    public AsyncResultMapper2(Object obj, int i) {
        this.classId = i;
        this.zero = obj;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object p0) {
        switch (this.classId) {
            case 0:
                return ((cl2) this.zero).a((Integer) p0);
            default:
                return ((g43) this.zero).a((Boolean) p0);
        }
    }
}
