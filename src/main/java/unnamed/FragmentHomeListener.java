/*
 * Lets one class act as every listener FragmentHome registers: swipe refresh, toolbar account,
 * month, date and period changes, loading-animation end and server completion. Each interface
 * method forwards to a static FragmentHome handler with the stored fragment. Where one interface
 * method serves several events, type chooses the handler. The branching methods test only certain
 * codes, so each instance must be built with the code that matches the interface it is registered
 * under.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.home.FragmentHome;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

import java.util.List;

public final class FragmentHomeListener implements SwipeRefreshLayout.OnRefreshListener, ToolbarMenu.OnChangeMonthListener,
        ToolbarMenu.OnChangeListener, ToolbarMenu.OnChangeDateListener, DialogLoading.OnAnimationEnd,
        Services.OnFinished, ToolbarMenu.OnChangeAccountListener {

    // Selects which FragmentHome callback this listener forwards to.
    public final int type;

    public final FragmentHome fragmentHome;

    public FragmentHomeListener(FragmentHome home, int i) {
        this.type = i;
        this.fragmentHome = home;
    }

    /**
     * Account selection ignores type and passes the chosen list and flag straight through.
     */
    @Override
    public void onChange(List list, boolean flag) {
        FragmentHome.onToolbarAccountsSelected(this.fragmentHome, list, flag);
    }

    /**
     * Type 8 routes to the notifications result. Every other type, including codes meant for other
     * callbacks, is treated as the cards result.
     */
    @Override
    public void onFinish(boolean success, String str) {
        switch (this.type) {
            case 8:
                FragmentHome.onNotificationsResult(this.fragmentHome, success, str);
                break;
            default:
                FragmentHome.onCardsResult(this.fragmentHome, success, str);
                break;
        }
    }

    /**
     * Handles single-int toolbar changes: 2 is year, 11 is period, 12 is week, and any other code
     * is fortnight.
     */
    @Override
    public void onChange(int i) {
        switch (this.type) {
            case 2:
                FragmentHome.onToolbarYearChanged(this.fragmentHome, i);
                break;
            case 11:
                FragmentHome.onToolbarPeriodChanged(this.fragmentHome, i);
                break;
            case 12:
                FragmentHome.onToolbarWeekChanged(this.fragmentHome, i);
                break;
            default:
                FragmentHome.onToolbarFortnightChanged(this.fragmentHome, i);
                break;
        }
    }

    /**
     * At the end of the loading animation, type 6 updates the default cards adapter and any other
     * type updates the regular cards adapter.
     */
    @Override
    public void onEnd() {
        switch (this.type) {
            case 6:
                FragmentHome.onDefaultCardsAdapterUpdate(this.fragmentHome);
                break;
            default:
                FragmentHome.onCardsAdapterUpdate(this.fragmentHome);
                break;
        }
    }

    /**
     * The three ints carry a date. Type 3 goes to the single-date handler, 4 to the first range
     * handler, and any other code to the second range handler.
     */
    @Override
    public void onChange(int i, int j, int k) {
        switch (this.type) {
            case 3:
                FragmentHome.onToolbarDateChanged(this.fragmentHome, i, j, k);
                break;
            case 4:
                FragmentHome.onToolbarDateRange1Changed(this.fragmentHome, i, j, k);
                break;
            default:
                FragmentHome.onToolbarDateRange2Changed(this.fragmentHome, i, j, k);
                break;
        }
    }

    @Override
    public void onChange(int i, int j) {
        FragmentHome.onToolbarMonthChanged(this.fragmentHome, i, j);
    }

    @Override
    public void onRefresh() {
        FragmentHome.onSyncRefresh(this.fragmentHome);
    }
}
