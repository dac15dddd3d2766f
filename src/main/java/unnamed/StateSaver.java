/*
 * Implements SavedStateRegistry.SavedStateProvider for five kinds of owner. It casts the stored
 * Object according to type and returns the Bundle produced by that owner's static save method.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
    // Selects which owner's state is saved
    public final int type;
    public final Object owner;

    public StateSaver(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        int i = this.type;
        Object owner = this.owner;
        switch (i) {
            case 0:
                return ComponentActivity.c((ComponentActivity) owner);
            case 1:
                return DisposableSaveableStateRegistry_androidKt.a((SaveableStateRegistry) owner);
            case 2:
                return FragmentActivity.j((FragmentActivity) owner);
            case 3:
                return FragmentManager.b((FragmentManager) owner);
            default:
                return SavedStateHandle.a((SavedStateHandle) owner);
        }
    }
}
