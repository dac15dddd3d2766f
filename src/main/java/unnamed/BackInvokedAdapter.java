/*
 * Adapts a platform back-invoked callback to one of three targets held as a plain Object. The int
 * type chosen at construction decides both how the target is cast and which call reaches it.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

public final class BackInvokedAdapter implements OnBackInvokedCallback {
    // Selects how the target is notified of the back event
    public final int type;
    public final Object target;

    public BackInvokedAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 0 treats target as a MaterialBackHandler, 1 passes it as a Function0 to
     * OnBackPressedDispatcher.Api33Impl.a, and any other value runs it as a Runnable. A target of
     * the wrong class for its type fails with ClassCastException here, not at construction.
     */
    public final void onBackInvoked() {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0:
                ((MaterialBackHandler) target).handleBackInvoked();
                return;
            case 1:
                OnBackPressedDispatcher.Api33Impl.a((Function0) target);
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
