/*
 * One Consumer type serves three uses, chosen by classId: forward a Purchase to the Billing
 * handler, add each accepted element to a collection, or pass a Location to an androidx Consumer.
 * The required type of target depends on classId, and a mismatched pairing only fails with
 * ClassCastException when accept runs.
 */
package unnamed;

import android.location.Location;

import com.android.billingclient.api.Purchase;
import com.jalrora.gastosdiarios4.google.Billing;

import java.util.Collection;
import java.util.function.Consumer;

public final class ConsumerAdapter implements Consumer {
    public final int classId;
    public final Object target;

    public ConsumerAdapter(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.classId;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Billing.lambda$handlePurchase$8((Billing) obj2, (Purchase) obj);
                return;
            case 1:
                ((Collection) obj2).add(obj);
                return;
            default:
                ((androidx.core.util.Consumer) obj2).accept((Location) obj);
                return;
        }
    }
}
