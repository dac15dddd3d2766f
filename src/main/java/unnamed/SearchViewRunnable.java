/*
 * Runnable that performs one of five actions on a material SearchView, selected by the id given at
 * construction.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {

    public final int id;
    public final SearchView param;

    public SearchViewRunnable(SearchView searchView, int i) {
        this.id = i;
        this.param = searchView;
    }

    @Override
    public final void run() {
        // Ids 0 to 2 call static SearchView helpers, 3 shows the view, and any other id calls n on
        // it.
        switch (this.id) {
            case 0:
                SearchView.h(this.param);
                return;
            case 1:
                SearchView.g(this.param);
                return;
            case 2:
                SearchView.k(this.param);
                return;
            case 3:
                this.param.show();
                return;
            default:
                this.param.n();
                return;
        }
    }
}
