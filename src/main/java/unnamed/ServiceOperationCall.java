/*
 * Kotlin Function0 that, when invoked, reports a finished server service to its OnFinished
 * callback. The service is stored as the common Services type and downcast according to classId,
 * and the chosen class's static notifyFinished produces the return value.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.services.ServiceFrequentOperations;
import com.jalrora.gastosdiarios4.server.services.ServiceGoals;
import com.jalrora.gastosdiarios4.server.services.ServiceGoalsRecords;
import com.jalrora.gastosdiarios4.server.services.ServiceTransfers;

import kotlin.jvm.functions.Function0;

public final class ServiceOperationCall implements Function0 {
    public final int classId;
    public final Services.OnFinished onFinished;
    public final Services service;

    public ServiceOperationCall(Services.OnFinished finished, Services service, int classId) {
        this.classId = classId;
        this.onFinished = finished;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // 0 casts to ServiceFrequentOperations, 1 to ServiceGoals, 2 to ServiceGoalsRecords, and
        // any other value to ServiceTransfers. A classId that does not match the service's
        // concrete type throws ClassCastException here, at invoke time.
        switch(this.classId) {
            case 0:
                return ServiceFrequentOperations.notifyFinished(this.onFinished, (ServiceFrequentOperations)this.service);
            case 1:
                return ServiceGoals.notifyFinished(this.onFinished, (ServiceGoals)this.service);
            case 2:
                return ServiceGoalsRecords.notifyFinished(this.onFinished, (ServiceGoalsRecords)this.service);
            default:
                return ServiceTransfers.notifyFinished(this.onFinished, (ServiceTransfers)this.service);
        }
    }
}
