/*
 * Joins a timeout handler and an exception handler for one server call into a single object,
 * passing the stored Function3, argument and OnFinished callback on to Services for whichever
 * failure happens.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;

import kotlin.jvm.functions.Function3;

public final class ServiceCallbackAdapter implements Services.OnTimeOut, Services.OnException {
    public final Object arg;
    public final Function3 delegate;
    public final Services.OnFinished finished;

    public ServiceCallbackAdapter(Function3 function3, Object obj, Services.OnFinished onFinished) {
        this.delegate = function3;
        this.arg = obj;
        this.finished = onFinished;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnException
    public void onException(Exception exc) {
        Services.deleteOnError(this.delegate, this.arg, this.finished, exc);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public void onTimeOut(String str) {
        // The timeout message string is forwarded in place of an exception, so both failure paths
        // reach Services with the same three captured values.
        Services.deleteLocal2(this.delegate, this.arg, this.finished, str);
    }
}
