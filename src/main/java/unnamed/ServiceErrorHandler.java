/*
 * Receives timeout and exception callbacks from a Services request. It forwards each, with the
 * stored operation and finished callback, to the matching static Services handler, so one object
 * covers both failure paths of a request.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;

import kotlin.jvm.functions.Function2;

public final class ServiceErrorHandler implements Services.OnTimeOut, Services.OnException {
    public final Function2 operation;
    public final Services.OnFinished finished;

    public ServiceErrorHandler(Function2 operation, Services.OnFinished finished) {
        this.operation = operation;
        this.finished = finished;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnException
    public void onException(Exception e) {
        Services.onRequestException(this.operation, this.finished, e);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public void onTimeOut(String url) {
        // The url is the one that timed out, forwarded unchanged.
        Services.onRequestTimeOut(this.operation, this.finished, url);
    }
}
