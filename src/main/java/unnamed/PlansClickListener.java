/*
 * Serves as the click listener class for the plans screen, with each instance bound to a single
 * button by its action code. Each click is forwarded, together with the stored screen, to a static
 * handler on ActivityPlans.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans;

public final class PlansClickListener implements View.OnClickListener {
    /**
     * Codes map as follows: 0 close, 1 terms, 2 privacy, 3 current subscription, 4 monthly and 5
     * yearly, while 6 and any other value select the forever plan handler.
     */
    public final int action;
    public final ActivityPlans plans;

    public PlansClickListener(ActivityPlans plans, int action) {
        this.action = action;
        this.plans = plans;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ActivityPlans plans = this.plans;
        // An unexpected code such as 9 or -1 lands on the forever plan handler rather than being
        // ignored.
        switch (action) {
            case 0:
                ActivityPlans.onCloseClicked(plans, view);
                return;
            case 1:
                ActivityPlans.onTermsClicked(plans, view);
                return;
            case 2:
                ActivityPlans.onPrivacyClicked(plans, view);
                return;
            case 3:
                ActivityPlans.onCurrentSubscriptionClicked(plans, view);
                return;
            case 4:
                ActivityPlans.onMonthlyPlanClicked(plans, view);
                return;
            case 5:
                ActivityPlans.onYearlyPlanClicked(plans, view);
                return;
            default:
                ActivityPlans.onForeverPlanClicked(plans, view);
                return;
        }
    }
}
