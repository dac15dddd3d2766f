/*
 * Lets a SearchView receive window inset callbacks from both Material's ViewUtils helper and the
 * androidx listener interface. Each callback is forwarded to its own static SearchView handler,
 * together with the view that received the insets.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {
    public final SearchView view;

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        return SearchView.b(this.view, view, windowInsetsCompat, relativePadding);
    }

    public SearchViewInsetsListener(SearchView searchView) {
        this.view = searchView;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return SearchView.c(this.view, view, windowInsetsCompat);
    }
}
