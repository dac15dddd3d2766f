/*
 * Adapts a Kotlin Function0 into a Runnable by passing it to one of three static methods chosen by
 * the code: 0 AndroidViewHolder.a, 1 BannerManager.onLoadGroup, any other value ViewKt.a.
 */
package unnamed;

import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.core.view.ViewKt;

import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {
    public final int type;
    public final Function0 function0;

    /**
     * The function is only stored here; it reaches its target method when run is called.
     */
    public FunctionRunnable(int i, Function0 function0) {
        this.type = i;
        this.function0 = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Function0 function0 = this.function0;
        switch (type) {
            case 0:
                AndroidViewHolder.a(function0);
                return;
            case 1:
                BannerManager.onLoadGroup(function0);
                return;
            default:
                ViewKt.a(function0);
                return;
        }
    }
}
