/*
 * Scroll listener registered on a view tree observer. On every scroll change it hands the same
 * seven values, fixed at construction, to the static zl1.a. No state changes between calls, so
 * each scroll passes identical arguments.
 */
package unnamed;

import ads_mobile_sdk.cy0;
import ads_mobile_sdk.zl1;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class OverlayScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final View view;

    public final cy0 payload;

    public final String text;

    public final WindowManager.LayoutParams layoutParams;

    public final int value;

    public final zl1 overlay;

    public final WindowManager windowManager;

    /**
     * The view parameter is typed FrameLayout but stored as a plain View, and it is passed on as
     * such.
     */
    public OverlayScrollListener(FrameLayout view, cy0 payload, String text, WindowManager.LayoutParams layoutParams, int value, zl1 overlay, WindowManager windowManager) {
        this.view = view;
        this.payload = payload;
        this.text = text;
        this.layoutParams = layoutParams;
        this.value = value;
        this.overlay = overlay;
        this.windowManager = windowManager;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        // Runs on each scroll event, so the called method may run many times while scrolling
        // continues.
        zl1.a(this.view, this.payload, this.text, this.layoutParams, this.value, this.overlay, this.windowManager);
    }
}
