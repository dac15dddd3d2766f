/*
 * Turns a server reply into a call on RequestMovements. onResponse forwards the JSON, status flag
 * and message, together with the movement entity and OnFinished listener captured at construction,
 * to the update or insert handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestMovements;

import org.json.JSONObject;

// Implements OnResponse (3-arg: JSON, boolean, String) and delegates to the
// handler method matching the mode.
public final class MovementResponseHandler implements Services.OnResponse {

    /**
     * 0 selects handleUpdateResponse; every other value selects handleInsertResponse.
     */
    public final int mode;
    public final RequestMovements movements;
    public final EntityMovement movement;
    public final Services.OnFinished listener;

    public MovementResponseHandler(RequestMovements movements, EntityMovement movement, Services.OnFinished listener, int mode) {
        this.movements = movements;
        this.movement = movement;
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * All three reply arguments pass through unchanged, so a null json reaches the handler as is.
     */
    @Override public final void onResponse(JSONObject json, boolean isOk, String msg) {
        switch (mode) {
            case 0:  RequestMovements.handleUpdateResponse(movements, movement, listener, json, isOk, msg); break;
            default: RequestMovements.handleInsertResponse(movements, movement, listener, json, isOk, msg); break;
        }
    }
}
