/*
 * Single Rhino Callable class standing in for eleven native script functions: the kind fixed at
 * construction picks which static method of NativeJSON, NativeJavaMap, NativeJavaObject,
 * NativePromise or ScriptRuntimeES6 handles the call. It carries no state besides kind, and every
 * branch gets the context, scope, this object and arguments exactly as received.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeJavaMap;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.ScriptRuntimeES6;
import org.mozilla.javascript.Scriptable;

public final class ScriptCallable implements Callable {
    public final int kind;

    public ScriptCallable(int i) {
        this.kind = i;
    }

    @Override // org.mozilla.javascript.Callable
    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objArr) {
        // Kinds 0 and 1 go to NativeJSON, 2 to NativeJavaMap, 3 to NativeJavaObject, 4 through 9
        // to NativePromise, and anything else, including negative values, to ScriptRuntimeES6.a.
        switch (this.kind) {
            case 0:
                return NativeJSON.x(context, scriptable, scriptable2, objArr);
            case 1:
                return NativeJSON.y(context, scriptable, scriptable2, objArr);
            case 2:
                return NativeJavaMap.h(context, scriptable, scriptable2, objArr);
            case 3:
                return NativeJavaObject.a(context, scriptable, scriptable2, objArr);
            case 4:
                return NativePromise.D(context, scriptable, scriptable2, objArr);
            case 5:
                return NativePromise.L(context, scriptable, scriptable2, objArr);
            case 6:
                return NativePromise.I(context, scriptable, scriptable2, objArr);
            case 7:
                return NativePromise.E(context, scriptable, scriptable2, objArr);
            case 8:
                return NativePromise.K(context, scriptable, scriptable2, objArr);
            case 9:
                return NativePromise.z(context, scriptable, scriptable2, objArr);
            default:
                return ScriptRuntimeES6.a(context, scriptable, scriptable2, objArr);
        }
    }
}
