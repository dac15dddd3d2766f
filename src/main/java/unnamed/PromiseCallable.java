/*
 * Exposes a promise-related function bound to a Rhino LambdaConstructor as a Callable. It forwards
 * the context, both scopes and the argument array to one of two NativePromise helpers chosen by
 * the code.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaConstructor;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.Scriptable;

public final class PromiseCallable implements Callable {
    public final LambdaConstructor constructor;
    public final int type;

    @Override // org.mozilla.javascript.Callable
    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable2, Object[] args) {
        // Code 0 and every other code reach different NativePromise helpers; both receive the
        // stored constructor first and return their result unchanged to the script engine.
        switch (this.type) {
            case 0:
                return NativePromise.H(this.constructor, context, scriptable, scriptable2, args);
            default:
                return NativePromise.J(this.constructor, context, scriptable, scriptable2, args);
        }
    }

    public PromiseCallable(LambdaConstructor lambdaConstructor, int type) {
        this.type = type;
        this.constructor = lambdaConstructor;
    }
}
