/*
 * Wraps one of three static InvalidationTracker methods, applied to a held tracker, as a Kotlin
 * Function0 so the call can be passed as a lambda and run later.
 */
package unnamed;

import androidx.room.InvalidationTracker;

import kotlin.jvm.functions.Function0;

public final class InvalidationSupplier implements Function0 {
    public final int mode;
    public final InvalidationTracker tracker;
    public InvalidationSupplier(InvalidationTracker invalidationTracker, int i) {
        this.mode = i;
        this.tracker = invalidationTracker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Mode 0 calls c, mode 1 calls a, and every other value calls b, returning that method's
        // result for the tracker.
        switch (this.mode) {
            case 0:
                return InvalidationTracker.c(this.tracker);
            case 1:
                return InvalidationTracker.a(this.tracker);
            default:
                return InvalidationTracker.b(this.tracker);
        }
    }
}
