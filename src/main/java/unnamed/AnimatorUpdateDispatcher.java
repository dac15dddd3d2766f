/*
 * Routes each frame of a ValueAnimator to one of four static update handlers, chosen by the
 * integer given at construction. This lets one listener class serve app bar, progress drawable,
 * expand-collapse and view-property animations. The two stored objects are cast per branch, so the
 * pair passed in must match the chosen action.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate: 0, 1 and 2 each pick their own handler, and every
     * other value falls to the view-property branch.
     */
    public final int action;
    public final Object target;
    public final Object argument;

    public AnimatorUpdateDispatcher(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.action;
        Object obj = this.argument;
        Object obj2 = this.target;
        // The casts happen here on every frame, so a target or argument of the wrong type throws
        // ClassCastException at the first update, not at construction.
        switch (i) {
            case 0:
                AppBarLayout.a((AppBarLayout) obj2, (MaterialShapeDrawable) obj, valueAnimator);
                return;
            case 1:
                DeterminateDrawable.h((DeterminateDrawable) obj2, (BaseProgressIndicatorSpec) obj, valueAnimator);
                return;
            case 2:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) obj2, (Rect) obj, valueAnimator);
                return;
            default:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) obj2, (View) obj, valueAnimator);
                return;
        }
    }
}
