/*
 * Defers a no-network report for the movements service as a Kotlin Function0. Type 0 calls the
 * single report and any other type the multiple variant. Each receives the completion listener and
 * the service, and the handler's return value becomes the result of invoke.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.services.ServiceMovements;

import kotlin.jvm.functions.Function0;

public final class MovementsTask implements Function0 {
    public final int type;
    public final Services.OnFinished onFinished;
    public final ServiceMovements service;

    public MovementsTask(Services.OnFinished onFinished, ServiceMovements serviceMovements, int i) {
        this.type = i;
        this.onFinished = onFinished;
        this.service = serviceMovements;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        ServiceMovements serviceMovements = this.service;
        Services.OnFinished onFinished = this.onFinished;
        // Any value other than 0, including a negative one, selects the multiple variant.
        switch (i) {
            case 0:
                return ServiceMovements.reportNoNetwork(onFinished, serviceMovements);
            default:
                return ServiceMovements.reportNoNetworkMultiple(onFinished, serviceMovements);
        }
    }
}
