/*
 * Forwards lifecycle events to one of two static handlers, passing two stored objects plus the
 * event source and event. Kind 0 pairs a LifecycleController with a coroutine Job; any other kind
 * pairs a MenuHostHelper with a MenuProvider.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleDispatcher implements LifecycleEventObserver {
    public final int kind;
    /**
     * Typed only as Object, because its real type depends on kind and is cast on each event.
     */
    public final Object first;
    public final Object second;

    public LifecycleDispatcher(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // If kind does not match the stored objects' types, the ClassCastException appears on the
        // first event rather than at construction.
        switch (this.kind) {
            case 0:
                LifecycleController.a((LifecycleController) this.first, (Job) this.second, lifecycleOwner, event);
                break;
            default:
                MenuHostHelper.b((MenuHostHelper) this.first, (MenuProvider) this.second, lifecycleOwner, event);
                break;
        }
    }
}
