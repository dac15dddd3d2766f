/*
 * Kotlin two-argument callback for a finished currency request. It carries the request, the
 * currency entity and the finish listener, and passes them on with the JSON reply and a flag: to
 * onUpdateFinished when classId is 0, otherwise to onInsertFinished.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestCurrencies;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class CurrencyRequestCallback implements Function2 {
    public final int classId;
    public final EntityCurrency second;
    public final Services.OnFinished third;
    public final RequestCurrencies zero;

    public CurrencyRequestCallback(RequestCurrencies requestCurrencies, EntityCurrency entityCurrency, Services.OnFinished onFinished, int i) {
        this.classId = i;
        this.zero = requestCurrencies;
        this.second = entityCurrency;
        this.third = onFinished;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.classId) {
            case 0:
                // p1 is unboxed with booleanValue, so a null flag throws NullPointerException
                // before either handler runs.
                return RequestCurrencies.onUpdateFinished(this.zero, this.second, this.third, (JSONObject) p0, ((Boolean) p1).booleanValue());
            default:
                return RequestCurrencies.onInsertFinished(this.zero, this.second, this.third, (JSONObject) p0, ((Boolean) p1).booleanValue());
        }
    }
}
