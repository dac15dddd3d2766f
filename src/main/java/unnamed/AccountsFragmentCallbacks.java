/*
 * Bundles five listener interfaces into one object bound to a FragmentAccounts instance. It can
 * serve as a loading-dialog animation-end handler, a list item click handler, a swipe-to-refresh
 * handler, a server completion handler or a swipe button handler. Each callback forwards to a
 * static method on the fragment or on its swipe-button helper, and passes the fragment as the
 * first argument. Only onEnd and onClick read the id fixed at construction; the other three
 * callbacks act the same whatever id was given.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class AccountsFragmentCallbacks implements DialogLoading.OnAnimationEnd, ItemTouch.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, Services.OnFinished, SwipeButtons.UnderlayButtonClickListener {
    /**
     * Picks the target in onEnd and onClick. It is fixed at construction, so one instance always
     * takes the same branch.
     */
    public final int callbackId;
    public final FragmentAccounts fragment;

    public AccountsFragmentCallbacks(FragmentAccounts fragmentAccounts, int i) {
        this.callbackId = i;
        this.fragment = fragmentAccounts;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public void onEnd() {
        int i = this.callbackId;
        FragmentAccounts fragmentAccounts = this.fragment;
        // Only id 0 runs A. Every other id runs I, including ids built for swipe buttons such as 5
        // or 6.
        switch (i) {
            case 0:
                FragmentAccounts.A(fragmentAccounts);
                return;
            default:
                FragmentAccounts.I(fragmentAccounts);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public void onFinish(boolean success, String str) {
        // The success flag and message string are passed through unchanged, so E decides how to
        // react to a failed call.
        FragmentAccounts.E(this.fragment, success, str);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int i, View view) {
        FragmentAccounts.J(this.fragment, recyclerView, i, view);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        FragmentAccounts.K(this.fragment);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public void onClick(int i) {
        int id = this.callbackId;
        FragmentAccounts fragmentAccounts = this.fragment;
        // Ids 5 and 6 select b and d. Any other id, such as 0, selects c, so a wrong id still runs
        // a handler instead of doing nothing.
        switch (id) {
            case 5:
                FragmentAccounts$setSwipeButtons$1.b(fragmentAccounts, i);
                return;
            case 6:
                FragmentAccounts$setSwipeButtons$1.d(fragmentAccounts, i);
                return;
            default:
                FragmentAccounts$setSwipeButtons$1.c(fragmentAccounts, i);
                return;
        }
    }
}
