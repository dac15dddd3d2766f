/*
 * Dispatches window-inset handling to one of two static EdgeToEdgeInsets handlers, chosen by an
 * integer type fixed at construction. The listener keeps no state besides the constructor
 * arguments and returns whatever the chosen handler returns.
 */
package com.jalrora.gastosdiarios4.utils;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InitialHeightPaddingInsetsListener implements OnApplyWindowInsetsListener {
    // Selects which EdgeToEdgeInsets handler is applied
    public final int type;
    // An InitialHeight for type 0, otherwise a View
    public final Object target;
    public final EdgeToEdgeInsets.InitialPadding initialPadding;

    /**
     * target must match type, an InitialHeight when type is 0 and a View for any other value. A
     * mismatch throws a ClassCastException only when insets are applied, not here.
     */
    public InitialHeightPaddingInsetsListener(Object target, EdgeToEdgeInsets.InitialPadding initialPadding, int type) {
        this.type = type;
        this.target = target;
        this.initialPadding = initialPadding;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (type) {
            case 0:
                return EdgeToEdgeInsets.toolbarInsets((EdgeToEdgeInsets.InitialHeight) target, initialPadding, view, windowInsetsCompat);
            default:
                // Every type other than 0, including negative values, takes this branch.
                return EdgeToEdgeInsets.mainContentInsets((View) target, initialPadding, view, windowInsetsCompat);
        }
    }
}
