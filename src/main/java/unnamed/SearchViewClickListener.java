/*
 * Routes clicks to one of three static SearchView methods chosen by mode, passing the held
 * SearchView and the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchView view;
    public SearchViewClickListener(SearchView searchView, int i) {
        this.mode = i;
        this.view = searchView;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls d, mode 1 calls a, and any other value calls e. this.view is the held
        // SearchView, while the parameter named view is the clicked view.
        switch (this.mode) {
            case 0:
                SearchView.d(this.view, view);
                return;
            case 1:
                SearchView.a(this.view, view);
                return;
            default:
                SearchView.e(this.view, view);
                return;
        }
    }
}
