/*
 * A Guava Function that passes a Throwable, together with the stored source object, to one of
 * three static handlers picked by type: 0, 1, or any other value.
 */
package unnamed;

import ads_mobile_sdk.eb3;
import ads_mobile_sdk.th3;

import com.google.common.base.Function;

public final class ErrorHandlerFunction implements Function {
    public final int type;
    public final th3 source;

    public ErrorHandlerFunction(th3 source, int i) {
        this.type = i;
        this.source = source;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // The argument must be a Throwable or null. Anything else fails the cast with
        // ClassCastException inside whichever branch runs.
        switch (this.type) {
            case 0:
                return eb3.a(this.source, (Throwable) obj);
            case 1:
                return eb3.b(this.source, (Throwable) obj);
            default:
                return eb3.c(this.source, (Throwable) obj);
        }
    }
}
