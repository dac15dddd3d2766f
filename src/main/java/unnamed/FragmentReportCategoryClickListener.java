/*
 * Click listener for a FragmentReportCategory whose type picks the target: 0 runs
 * onFirstButtonClick, 1 runs onSecondButtonClick, and any other value runs the panel click handler
 * from the panel animation setup. Each handler gets the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory;
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory$setPanelAnimation$1;

public final class FragmentReportCategoryClickListener implements View.OnClickListener
{
    public final int type;
    public final FragmentReportCategory fragment;

    public FragmentReportCategoryClickListener(final FragmentReportCategory fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    public final void onClick(final View view) {
        switch (this.type) {
            // Every value other than 0 and 1, for example 2 or -1, reaches the panel handler, so
            // an instance built for the panel may carry any such code.
            default: {
                FragmentReportCategory$setPanelAnimation$1.onPanelClick(this.fragment, view);
                break;
            }
            case 1: {
                FragmentReportCategory.onSecondButtonClick(this.fragment, view);
                break;
            }
            case 0: {
                FragmentReportCategory.onFirstButtonClick(this.fragment, view);
                break;
            }
        }
    }
}
