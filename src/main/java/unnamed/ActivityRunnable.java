/*
 * Defers one of nine calls until run executes, picked by type, so that one Runnable class can be
 * posted for different screens and widgets. Each call takes the target object and an int. The
 * target is stored as Object and cast only inside run. A type paired with a target of the wrong
 * class therefore fails with ClassCastException when run executes, not at construction.
 */
package unnamed;

import ads_mobile_sdk.wl3;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class ActivityRunnable implements Runnable {

    /**
     * Selects the call. 0 to 7 map to the numbered cases in run, and any other value falls through
     * to wl3.a.
     */
    public final int type;

    public final Object target;

    public final int value;

    /**
     * Takes the value first and the activity second, while the other constructor takes the target
     * first. Both take type last.
     */
    public ActivityRunnable(int i, AppCompatActivity appCompatActivity, int type) {
        this.type = type;
        this.value = i;
        this.target = appCompatActivity;
    }

    /**
     * Copies the fields into locals once and returns right after the matching call, so each run
     * performs exactly one forwarded action.
     */
    @Override
    public final void run() {
        int i = this.type;
        int value = this.value;
        Object obj = this.target;
        switch (i) {
            case 0:
                ActivityMain.showSyncCounter(value, (ActivityMain) obj);
                return;
            case 1:
                ActivityProfile.onCounterSynced(value, (ActivityProfile) obj);
                return;
            case 2:
                ActivityReportMovements.loadMovementsTask((ActivityReportMovements) obj, value);
                return;
            case 3:
                BannerManager.updateFloatingButtonMargin((BannerManager) obj, value);
                return;
            case 4:
                FragmentFrequentOperations.showCreatedRecordsOnResume((FragmentFrequentOperations) obj, value);
                return;
            case 5:
                MaterialButton.d((MaterialButton) obj, value);
                return;
            case 6:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) obj, value);
                return;
            case 7:
                SideSheetBehavior.b((SideSheetBehavior) obj, value);
                return;
            default:
                ((wl3) obj).a(value);
                return;
        }
    }

    /**
     * General form for targets that are not activities, such as the banner manager, widgets and
     * behaviors used by cases 3 to 8.
     */
    public ActivityRunnable(Object obj, int i, int type) {
        this.type = type;
        this.target = obj;
        this.value = i;
    }
}
