/*
 * Routes clicks on the home screen adapter's views to one of sixteen static handlers on
 * AdapterHome, picked by an int type fixed at construction. Each case passes the adapter and the
 * clicked view and returns straight after, so exactly one handler runs per click.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.home.AdapterHome;

public final class HomeAdapterClickListener implements View.OnClickListener {
    // Selects which click handler of the adapter is called
    public final int type;
    public final AdapterHome adapter;

    public HomeAdapterClickListener(AdapterHome adapterHome, int type) {
        this.type = type;
        this.adapter = adapterHome;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        AdapterHome adapterHome = this.adapter;
        switch (i) {
            case 0:
                AdapterHome.showCategoriesDialog(adapterHome, view);
                return;
            case 1:
                AdapterHome.openDebts(adapterHome, view);
                return;
            // The type numbers are the only link between a listener and its handler, so
            // renumbering or reordering a case changes which button does what.
            case 2:
                AdapterHome.startIncomeMovement(adapterHome, view);
                return;
            case 3:
                AdapterHome.startExpenseMovement(adapterHome, view);
                return;
            case 4:
                AdapterHome.startTransferMovement(adapterHome, view);
                return;
            case 5:
                AdapterHome.openThirtyDaysReport(adapterHome, view);
                return;
            case 6:
                AdapterHome.openBalanceByDay(adapterHome, view);
                return;
            case 7:
                AdapterHome.openFlowReport(adapterHome, view);
                return;
            case 8:
                AdapterHome.openBudgets(adapterHome, view);
                return;
            case 9:
                AdapterHome.openEditCards(adapterHome, view);
                return;
            case 10:
                AdapterHome.openMovements(adapterHome, view);
                return;
            case 11:
                AdapterHome.dismissNewsCard(adapterHome, view);
                return;
            case 12:
                AdapterHome.openPlans(adapterHome, view);
                return;
            case 13:
                AdapterHome.openBalanceReport(adapterHome, view);
                return;
            case 14:
                AdapterHome.openAccounts(adapterHome, view);
                return;
            default:
                AdapterHome.openCategoriesReport(adapterHome, view);
                return;
        }
    }
}
