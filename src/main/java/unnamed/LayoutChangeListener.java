/*
 * Routes a view's layout change, with its new and old bounds, to one of three static handlers
 * chosen by id, each of which also gets the stored target.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int id;
    public final Object target;

    public LayoutChangeListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int i = this.id;
        Object obj = this.target;
        // Id 0 expects a CarouselLayoutManager target, id 1 a View, and any other id a
        // NavigationBarItemView; a mismatched target throws ClassCastException on the first layout
        // change after the listener is attached.
        switch (i) {
            case 0:
                CarouselLayoutManager.k((CarouselLayoutManager) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 1:
                EdgeToEdgeInsets.mainContentLayoutChange((View) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                NavigationBarItemView.a((NavigationBarItemView) obj, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
