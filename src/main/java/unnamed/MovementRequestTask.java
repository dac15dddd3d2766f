/*
 * A Function0 that, when invoked, reports a completion to an OnFinished callback together with a
 * string. It does so through one of six static notifiers in RequestMovements or Services, chosen
 * by the selector.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestMovements;

import kotlin.jvm.functions.Function0;

public final class MovementRequestTask implements Function0 {
    public final int selector;
    /**
     * Holds the OnFinished callback from the constructor's first argument; context holds the
     * string passed as text.
     */
    public final Services.OnFinished settings;
    public final String context;

    public MovementRequestTask(Services.OnFinished onFinished, String text, int i) {
        this.selector = i;
        this.settings = onFinished;
        this.context = text;
    }

    public final Object invoke() {
        int i = this.selector;
        Services.OnFinished settings = this.settings;
        String context = this.context;
        // 0 and 1 use RequestMovements, and 2 to 4 use Services. 5 and any other value reach
        // deleteLocalFinished. The chosen call's result is returned as is.
        switch (i) {
            case 0:
                return RequestMovements.notifyDeleteMultipleLocalSuccess(settings, context);
            case 1:
                return RequestMovements.notifyDeleteMultipleSuccess(settings, context);
            case 2:
                return Services.deleteTransferCompleted(settings, context);
            case 3:
                return Services.deleteTransferFinished(settings, context);
            case 4:
                return Services.deleteServerFinished(settings, context);
            default:
                return Services.deleteLocalFinished(settings, context);
        }
    }
}
