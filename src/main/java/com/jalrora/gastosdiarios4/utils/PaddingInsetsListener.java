/*
 * Dispatches window insets to one of four EdgeToEdgeInsets padding handlers, chosen by the type
 * given at construction and each passed the same stored InitialPadding. The handler's returned
 * insets are passed back unchanged.
 */
package com.jalrora.gastosdiarios4.utils;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    // Selects which EdgeToEdgeInsets handler is applied
    public final int type;
    public final EdgeToEdgeInsets.InitialPadding initialPadding;

    public PaddingInsetsListener(EdgeToEdgeInsets.InitialPadding initialPadding, int type) {
        this.type = type;
        this.initialPadding = initialPadding;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int type = this.type;
        EdgeToEdgeInsets.InitialPadding initialPadding = this.initialPadding;
        // 0 selects top content, 1 bottom bar and 2 bottom content. Every other value, such as 3
        // or -1, falls to fullScreenContentInsets.
        switch (type) {
            case 0:
                return EdgeToEdgeInsets.topContentInsets(initialPadding, view, windowInsetsCompat);
            case 1:
                return EdgeToEdgeInsets.bottomBarInsets(initialPadding, view, windowInsetsCompat);
            case 2:
                return EdgeToEdgeInsets.bottomContentInsets(initialPadding, view, windowInsetsCompat);
            default:
                return EdgeToEdgeInsets.fullScreenContentInsets(initialPadding, view, windowInsetsCompat);
        }
    }
}
