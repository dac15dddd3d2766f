/*
 * Stateless BoundsTransform for Compose shared-element transitions. It returns the animation spec
 * from SharedTransitionScopeKt.a for each pair of start and end bounds.
 */
package unnamed;

import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.SharedTransitionScopeKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class SharedBoundsTransform implements BoundsTransform {
    @Override // androidx.compose.animation.BoundsTransform
    public final FiniteAnimationSpec transform(Rect rect, Rect rect2) {
        // Both rectangles go through in their given order.
        return SharedTransitionScopeKt.a(rect, rect2);
    }
}
