/*
 * Adapts the Services timeout and exception callbacks to a plans response listener, passing each
 * failure with the captured listener to RequestPlans.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestPlans;

public final class PlansResponseCallback implements Services.OnTimeOut, Services.OnException {
    public final Services.OnResponsePlans plans;

    @Override
    public final void onException(Exception exc) {
        RequestPlans.onPlansError(this.plans, exc);
    }

    @Override
    public final void onTimeOut(String str) {
        RequestPlans.onPlansTimeout(this.plans, str);
    }

    public PlansResponseCallback(Services.OnResponsePlans onResponsePlans) {
        this.plans = onResponsePlans;
    }
}
