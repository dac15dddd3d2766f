/*
 * Routes both failure paths of a connection check, a timeout and an exception, to static
 * RequestCheckConnection handlers together with the stored OnCheckConnection callback. This lets
 * one object be registered for both events.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestCheckConnection;

public final class CheckConnectionCallback implements Services.OnTimeOut, Services.OnException {

    public final Services.OnCheckConnection connection;

    public CheckConnectionCallback(Services.OnCheckConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onException(Exception exc) {
        RequestCheckConnection.onCheckException(this.connection, exc);
    }

    @Override
    public void onTimeOut(String str) {
        RequestCheckConnection.onCheckTimeOut(this.connection, str);
    }
}
