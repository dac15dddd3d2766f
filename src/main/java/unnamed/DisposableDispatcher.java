/*
 * Implements a coroutine DisposableHandle whose dispose call runs one of two cleanup routines.
 * Each routine receives the two stored objects, cast to the types it needs.
 */
package unnamed;

import androidx.datastore.core.MulticastFileObserver;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class DisposableDispatcher implements DisposableHandle {
    public final int handleId;
    public final Object first;
    public final Object second;

    public DisposableDispatcher(int i, Object obj, Object obj2) {
        this.handleId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        int i = this.handleId;
        Object obj = this.second;
        Object obj2 = this.first;
        // Id 0 expects first to be a HandlerContext and second a Runnable. Any other id expects a
        // String and a Function1. A mismatch throws ClassCastException only when dispose runs, not
        // at construction.
        switch (i) {
            case 0:
                HandlerContext.a((HandlerContext) obj2, (Runnable) obj);
                return;
            default:
                MulticastFileObserver.Companion.a((String) obj2, (Function1) obj);
                return;
        }
    }
}
