/*
 * Wraps one of two calls as a Callable so it can run later, for example on an executor. Index 0
 * passes a Method, an object and an argument array to a static helper of Guava's
 * SimpleTimeLimiter. Any other index calls b on the receiver with a jl2 and a byte array.
 */
package unnamed;

import ads_mobile_sdk.ab3;
import ads_mobile_sdk.jl2;

import com.google.common.util.concurrent.SimpleTimeLimiter;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class ReflectiveCallable implements Callable {

    public final int index;

    public final Object firstArgument;

    public final Object secondArgument;

    // Holds the Method for index 0, and for any other index the ab3 whose b method is called.
    public final Object receiver;

    public ReflectiveCallable(Object receiver, Object firstArgument, Object secondArgument, int i) {
        this.index = i;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.receiver = receiver;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        return switch (this.index) {
            // call declares throws Exception, so anything the helper throws propagates unchanged
            // to whoever runs this Callable.
            case 0 -> SimpleTimeLimiter.b((Method) this.receiver, this.firstArgument, (Object[]) this.secondArgument);
            default ->
                    ((ab3) this.receiver).b((jl2) this.firstArgument, (byte[]) this.secondArgument);
        };
    }
}
