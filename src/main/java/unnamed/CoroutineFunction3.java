/*
 * Three-argument function that forwards a Throwable, an untyped value and a CoroutineContext,
 * along with the stored value. Type 0 sends them to BufferedChannel.c with a Function1 target, and
 * any other type sends them to MutexImpl.d with a MutexImpl target.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;

public final class CoroutineFunction3 implements Function3 {

    public final int type;

    public final Object target;

    public final Object value;

    public CoroutineFunction3(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.value = obj2;
    }

    /**
     * The first and third arguments are cast to Throwable and CoroutineContext, while the second
     * passes through uncast. The stored target must match the class that the chosen case casts it
     * to.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0:
                Function1 function1 = (Function1) this.target;
                return BufferedChannel.c(function1, this.value, (Throwable) obj, obj2, (CoroutineContext) obj3);
            default:
                MutexImpl mutexImpl = (MutexImpl) this.target;
                return MutexImpl.d(mutexImpl, this.value, (Throwable) obj, obj2, (CoroutineContext) obj3);
        }
    }
}
