/*
 * Lets one Billing instance act as both listeners. Each callback's arguments pass unchanged to a
 * static Billing method, along with that instance.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.jalrora.gastosdiarios4.google.Billing;
import com.jalrora.gastosdiarios4.server.Services;

import java.util.List;

// Two Billing callbacks in one class.
public final class BillingCallbacks implements
        Services.OnFinished,
        PurchasesResponseListener {

    public final Billing billing;

    public BillingCallbacks(Billing billing) {
        this.billing = billing;
    }

    /**
     * The success flag and end-date string go straight to showUpdateError.
     */
    @Override
    public void onFinish(boolean success, String endDate) {
        Billing.showUpdateError(billing, success, endDate);
    }

    /**
     * The BillingResult and the raw purchase list go to handleQueryResult.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        Billing.handleQueryResult(billing, result, purchases);
    }
}
