/*
 * Dispatches window insets to one of two EdgeToEdgeInsets margin handlers, both given the same
 * stored InitialMargins. The listener keeps no state besides its constructor arguments.
 */
package com.jalrora.gastosdiarios4.utils;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class MarginsInsetsListener implements OnApplyWindowInsetsListener {
    // Selects which EdgeToEdgeInsets handler is applied
    public final int type;
    public final EdgeToEdgeInsets.InitialMargins initialMargins;

    public MarginsInsetsListener(EdgeToEdgeInsets.InitialMargins initialMargins, int type) {
        this.type = type;
        this.initialMargins = initialMargins;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int type = this.type;
        EdgeToEdgeInsets.InitialMargins initialMargins = this.initialMargins;
        // type 0 selects topFloatingViewInsets. Any other value, for example 1 or -1, selects
        // floatingViewInsets.
        if (type != 0) {
            return EdgeToEdgeInsets.floatingViewInsets(initialMargins, view, windowInsetsCompat);
        }
        return EdgeToEdgeInsets.topFloatingViewInsets(initialMargins, view, windowInsetsCompat);
    }
}
