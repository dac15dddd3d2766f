/*
 * Relays accessibility touch-exploration state changes to one of two Material scroll behaviors,
 * along with the view that behavior manages. Type 0 expects a HideBottomViewOnScrollBehavior and
 * any other type a HideViewOnScrollBehavior. The behavior field uses the common base type, so the
 * matching subclass is cast only at callback time.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int type;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    public TouchExplorationListener(CoordinatorLayout.Behavior behavior, View view, int i) {
        this.type = i;
        this.behavior = behavior;
        this.view = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        switch (this.type) {
            case 0:
                // A behavior of the other subclass throws ClassCastException here when the
                // accessibility state changes, not when the listener is built.
                HideBottomViewOnScrollBehavior.a((HideBottomViewOnScrollBehavior) this.behavior, this.view, z);
                break;
            default:
                HideViewOnScrollBehavior.a((HideViewOnScrollBehavior) this.behavior, this.view, z);
                break;
        }
    }
}
