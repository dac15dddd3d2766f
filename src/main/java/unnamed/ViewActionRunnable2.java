/*
 * Runnable that applies a stored boolean either to a banner manager's visibility or to a view
 * through a view utility, picked by the action code.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager;
import com.google.android.material.internal.ViewUtils;

public final class ViewActionRunnable2 implements Runnable {
    public final int action;
    public final Object target;
    public final boolean flag;

    public ViewActionRunnable2(int i, Object obj, boolean z) {
        this.action = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Code 0 needs a BannerManager target, and any other code needs a View, or the cast below
        // fails.
        int i = this.action;
        boolean z = this.flag;
        Object obj = this.target;
        switch (i) {
            case 0:
                BannerManager.setBannerVisibility((BannerManager) obj, z);
                return;
            default:
                ViewUtils.a((View) obj, z);
                return;
        }
    }
}
