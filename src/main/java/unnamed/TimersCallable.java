/*
 * Exposes two Timers operations to scripts as a Callable. Type 0 calls Timers.a and any other type
 * calls Timers.b. Each call receives the timers instance plus the script context, scope, this
 * object and arguments unchanged.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.tools.shell.Timers;

public final class TimersCallable implements Callable {

    public final int type;

    public final Timers timers;

    public TimersCallable(Timers timers, int i) {
        this.type = i;
        this.timers = timers;
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        int i = this.type;
        Timers timers = this.timers;
        switch (i) {
            case 0:
                return Timers.a(timers, cx, scope, thisObj, args);
            default:
                return Timers.b(timers, cx, scope, thisObj, args);
        }
    }
}
