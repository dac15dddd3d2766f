/*
 * Lets one ActivityReportSubcategories instance receive both the finished subcategory report from
 * BalanceCalculator and clicks on the report list, forwarding each to a static handler on the
 * activity.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.reports.subcategories.ActivityReportSubcategories;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;

import java.util.List;

public final class SubcategoriesReportListener implements ItemTouch.OnItemClickListener, BalanceCalculator.OnReportBySubcategoryListener {
    public final ActivityReportSubcategories subject;

    public SubcategoriesReportListener(ActivityReportSubcategories activityReportSubcategories) {
        this.subject = activityReportSubcategories;
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnReportBySubcategoryListener
    public void onFinish(List list, double d) {
        ActivityReportSubcategories.applyReport(this.subject, list, d);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int i, View view) {
        // The position and the clicked view are passed through unchanged, so the activity works
        // out which item was touched.
        ActivityReportSubcategories.onReportItemClick(this.subject, recyclerView, i, view);
    }
}
