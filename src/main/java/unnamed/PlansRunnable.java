/*
 * Runs one of two ActivityPlans callbacks when executed, handing it the activity and a Function1
 * captured at construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans;

import kotlin.jvm.functions.Function1;

public final class PlansRunnable implements Runnable {
    public final int mode;
    public final ActivityPlans plans;
    public final Function1 function;

    public PlansRunnable(
            ActivityPlans plans,
            Function1 function,
            int type
    ) {
        this.mode = type;
        this.plans = plans;
        this.function = function;
    }

    @Override
    public void run() {
        // Mode 0 selects runPlansCallback, and any other value selects runPlansCallbackAlt with
        // the same two arguments.
        switch (mode) {
            case 0:
                ActivityPlans.runPlansCallback(
                        this.plans,
                        this.function
                );
                break;
            default:
                ActivityPlans.runPlansCallbackAlt(
                        this.plans,
                        this.function
                );
                break;
        }
    }
}
