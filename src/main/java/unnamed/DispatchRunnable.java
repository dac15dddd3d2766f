/*
 * A Runnable that delivers a stored target, int and extra object to one of three static methods
 * chosen by the code. Code 0 reports loaded movements to ActivityReportMovements, 1 calls
 * DeviceProfileWriter.a, and any other code shows an onboarding tooltip with text. The Object
 * fields are cast only when run executes, so a mismatched target or extra fails there rather than
 * at construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.profileinstaller.DeviceProfileWriter;

import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements;
import com.jalrora.gastosdiarios4.onboarding.OnboardingTooltip;

import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int value;
    public final Object extra;

    /**
     * The parameter order is target, value, extra, and then the code last.
     */
    public DispatchRunnable(Object obj, int i, Object obj2, int i2) {
        this.type = i2;
        this.target = obj;
        this.value = i;
        this.extra = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object extra = this.extra;
        int value = this.value;
        Object target = this.target;
        switch (type) {
            case 0:
                ActivityReportMovements.onMovementsLoaded((ActivityReportMovements) target, value, (List) extra);
                return;
            case 1:
                DeviceProfileWriter.a((DeviceProfileWriter) target, value, extra);
                return;
            default:
                OnboardingTooltip.showTooltipWithText((Activity) target, value, (View) extra);
                return;
        }
    }
}
