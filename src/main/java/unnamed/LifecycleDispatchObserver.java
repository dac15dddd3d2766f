package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Forwards each lifecycle event to one of three targets. The stored object is cast on every event:
 * MutableStateFlow for 0, SavedStateRegistry for 1, AbstractComposeView for any other value.
 */
public final class LifecycleDispatchObserver implements LifecycleEventObserver {
    // Selects which target the event is forwarded to.
    public final int kind;
    public final Object target;

    public LifecycleDispatchObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Lifecycle.a((MutableStateFlow) obj, lifecycleOwner, event);
                return;
            case 1:
                SavedStateRegistry.a((SavedStateRegistry) obj, lifecycleOwner, event);
                return;
            default:
                ViewCompositionStrategy_androidKt.a((AbstractComposeView) obj, lifecycleOwner, event);
                return;
        }
    }
}
