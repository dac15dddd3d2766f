/*
 * Implements Rhino's Constructable by forwarding the context, scope and argument array unchanged
 * to a static method of NativePromise, then returning its Scriptable.
 */
package unnamed;

import org.mozilla.javascript.Constructable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.Scriptable;

/**
 * Implémentation de Constructable: délègue à NativePromise.C().
 */
public final class NativePromiseConstructor implements Constructable {

    @Override
    public final Scriptable construct(Context context, Scriptable scope, Object[] args) {
        return NativePromise.C(context, scope, args);
    }
}
