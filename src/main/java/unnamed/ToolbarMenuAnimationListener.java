/*
 * Animator update listener that, on each frame of a ValueAnimator, forwards the animator to a
 * ToolbarMenu static handler. Index 0 animates the filters layout height, and any other index
 * animates the selected views height.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

public final class ToolbarMenuAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final  int index;
    public final  ToolbarMenu menu;

    public ToolbarMenuAnimationListener(ToolbarMenu toolbarMenu, int i) {
        this.index = i;
        this.menu = toolbarMenu;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.index;
        ToolbarMenu toolbarMenu = this.menu;
        // Example: an instance built with index 1 calls animateSelectedViewsHeight on every update
        // of the animator it is attached to.
        switch (i) {
            case 0:
                ToolbarMenu.animateLayoutFiltersHeight(toolbarMenu, valueAnimator);
                return;
            default:
                ToolbarMenu.animateSelectedViewsHeight(toolbarMenu, valueAnimator);
                return;
        }
    }
}
