/*
 * A Runnable that, when run, hands its stored Function1 to one of two static ActivityPlans methods
 * picked by kind.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable2 implements Runnable {
    public final Function1 callback;
    public final int kind;

    public CallbackRunnable2(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityPlans.runFirstCallback(this.callback);
                return;
            // Every kind except 0 takes this path, including negative values.
            default:
                ActivityPlans.runSecondCallback(this.callback);
                return;
        }
    }
}
