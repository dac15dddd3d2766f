/*
 * Gathers every FragmentAgenda callback into one object that implements six listener interfaces:
 * balance calculation, item touch, the account and category dialogs, and two toolbar menu
 * listeners. Each method only forwards its arguments, together with the fragment captured at
 * construction, to a static FragmentAgenda method. Several interfaces declare onChange, so the
 * overloads are told apart solely by their parameter types, and the same instance can be
 * registered with all of these sources.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

import java.util.List;

public final class AgendaListener implements BalanceCalculator.OnBalanceAgendaListener, ItemTouch.OnItemClickListener, DialogAccounts.OnChangeAccountListener, DialogCategories.OnChangeCategoryListener, ToolbarMenu.OnChangeMonthListener, ToolbarMenu.OnChangeListener {
    public final FragmentAgenda fragmentAgenda;

    public AgendaListener(FragmentAgenda fragmentAgenda) {
        this.fragmentAgenda = fragmentAgenda;
    }

    /**
     * This single-int overload comes from ToolbarMenu.OnChangeListener, and the value is passed on
     * as a year change.
     */
    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeListener
    public void onChange(int position) {
        FragmentAgenda.onYearChanged(this.fragmentAgenda, position);
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnBalanceAgendaListener
    public void onFinish(List list, double d, double d2) {
        FragmentAgenda.applyListModel(this.fragmentAgenda, list, d, d2);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        FragmentAgenda.onAgendaItemClick(this.fragmentAgenda, recyclerView, position, v);
    }

    /**
     * This two-int overload comes from the month listener and takes month before year; swapping
     * them would hand the year over as the month.
     */
    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeMonthListener
    public void onChange(int month, int year) {
        FragmentAgenda.onMonthYearChanged(this.fragmentAgenda, month, year);
    }

    /**
     * This two-list overload comes from the account dialog, and both lists are forwarded in the
     * order received.
     */
    @Override // com.jalrora.gastosdiarios4.dialogs.DialogAccounts.OnChangeAccountListener
    public void onChange(List arrayList, List arrayList2) {
        FragmentAgenda.applyAccountFilters(this.fragmentAgenda, arrayList, arrayList2);
    }

    /**
     * This three-list overload comes from the category dialog and is kept apart from the two-list
     * account overload only by its arity.
     */
    @Override // com.jalrora.gastosdiarios4.dialogs.DialogCategories.OnChangeCategoryListener
    public void onChange(List arrayList, List arrayList2, List arrayList3) {
        FragmentAgenda.applyCategoryFilters(this.fragmentAgenda, arrayList, arrayList2, arrayList3);
    }
}
