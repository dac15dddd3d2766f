/*
 * Rhino Callable holding one target object and a type code. Each call forwards the target with the
 * context, scope, this object and argument array to NativePromise.A when type is 0, or to
 * NativePromise.y otherwise, and returns that result.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.Scriptable;

public final class PromiseCallable2 implements Callable {
    public final int type;
    public final Object target;

    public PromiseCallable2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // org.mozilla.javascript.Callable
    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objArr) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return NativePromise.A(obj, context, scriptable, scriptable2, objArr);
            default:
                return NativePromise.y(obj, context, scriptable, scriptable2, objArr);
        }
    }
}
