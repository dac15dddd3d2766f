/*
 * A Callable over a Firebase DefaultHeartBeatController that calls static method a for code 0 and
 * d for any other code, returning that result. IOException and JSONException from those calls
 * propagate to whoever runs the task.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class HeartBeatCallable implements Callable {
    public final int type;
    public final DefaultHeartBeatController controller;

    public HeartBeatCallable(DefaultHeartBeatController controller, int i) {
        this.type = i;
        this.controller = controller;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        int type = this.type;
        DefaultHeartBeatController controller = this.controller;
        switch (type) {
            case 0:
                return DefaultHeartBeatController.a(controller);
            default:
                return DefaultHeartBeatController.d(controller);
        }
    }
}
