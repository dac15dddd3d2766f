/*
 * Window insets listener that hands every view and its insets to ViewGroupCompat.b and returns
 * that result as the insets to apply.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewGroupCompat;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return ViewGroupCompat.b(view, windowInsets);
    }
}
