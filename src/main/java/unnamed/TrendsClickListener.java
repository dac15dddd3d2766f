/*
 * Click listener for FragmentTrends views that chooses by classId among two createUI helpers and
 * two panel-animation helpers. The last helper lives on FragmentTrends$setPanelAnimation$1 but
 * still receives the fragment and the clicked View.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends;
import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends$setPanelAnimation$1;

public final class TrendsClickListener implements View.OnClickListener {
    public final int classId;
    public final FragmentTrends fragment;

    public TrendsClickListener(FragmentTrends fragmentTrends, int i) {
        this.classId = i;
        this.fragment = fragmentTrends;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        FragmentTrends fragmentTrends = this.fragment;
        // 0 maps to createUI$3, 1 to setPanelAnimation$5, 2 to createUI$2, and any other value to
        // setPanelAnimation$4.
        switch (i) {
            case 0:
                FragmentTrends.lambda$createUI$3(fragmentTrends, view);
                return;
            case 1:
                FragmentTrends.lambda$setPanelAnimation$5(fragmentTrends, view);
                return;
            case 2:
                FragmentTrends.lambda$createUI$2(fragmentTrends, view);
                return;
            default:
                FragmentTrends$setPanelAnimation$1.lambda$setPanelAnimation$4(fragmentTrends, view);
                return;
        }
    }
}
