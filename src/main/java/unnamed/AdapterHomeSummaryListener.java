/*
 * Routes two BalanceCalculator callbacks back into AdapterHome, passing each result along with the
 * Services.OnProcessed captured at construction. The four-double sum callback goes to
 * setBalanceTotals and the per-category list callback to fillListCardCategories. Both overloads
 * share the same adapter and callback, so one instance can be registered for both.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.home.AdapterHome;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;

import java.util.List;

public final class AdapterHomeSummaryListener implements BalanceCalculator.OnSumListener, BalanceCalculator.OnSummaryByCategoryListener {
    public final AdapterHome adapterHome;
    public final Services.OnProcessed onProcessed;

    public AdapterHomeSummaryListener(AdapterHome adapterHome, Services.OnProcessed onProcessed) {
        this.adapterHome = adapterHome;
        this.onProcessed = onProcessed;
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnSumListener
    public void onFinish(double d, double d2, double d3, double d4) {
        AdapterHome.setBalanceTotals(this.adapterHome, this.onProcessed, d, d2, d3, d4);
    }

    /**
     * This overload differs from the other onFinish only by its parameter list, and it passes the
     * list on untouched.
     */
    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnSummaryByCategoryListener
    public void onFinish(List list) {
        AdapterHome.fillListCardCategories(this.adapterHome, this.onProcessed, list);
    }
}
