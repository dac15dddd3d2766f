/*
 * Binds a Scriptable, a callable and a value into a Rhino Callable so they can later act as a
 * JavaScript function, forwarding each call to one of two NativePromise static methods.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.Scriptable;

public final class PromiseCallable3 implements Callable {
    // Selects which promise handler the call is forwarded to
    public final int type;
    public final Callable callable;
    public final Object value;
    public final Scriptable scriptable;

    public PromiseCallable3(Scriptable scriptable, Callable callable, Object value, int type) {
        this.type = type;
        this.scriptable = scriptable;
        this.callable = callable;
        this.value = value;
    }

    @Override // org.mozilla.javascript.Callable
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        switch (this.type) {
            case 0:
                return NativePromise.x(this.scriptable, this.callable, this.value, context, scope, thisObj, args);
            default:
                return NativePromise.N(this.scriptable, this.callable, this.value, context, scope, thisObj, args);
        }
    }
}
