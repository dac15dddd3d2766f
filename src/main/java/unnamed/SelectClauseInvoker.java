/*
 * Adapts four kotlinx.coroutines internals to one three-argument function: two take a
 * SelectInstance followed by two more values, and two take a Throwable, a value and a
 * CoroutineContext. The stored owner and the three arguments are cast per branch, so each instance
 * works only with the argument shapes its mode expects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class SelectClauseInvoker implements Function3
{
    public final int mode;
    public final Object owner;

    public SelectClauseInvoker(Object value, int mode)
    {
        this.owner = value;
        this.mode = mode;
    }

    public final Object invoke(Object o1, Object o2, Object o3)
    {
        switch (mode)
        {
            case 0:
                return BufferedChannel.b(
                        (BufferedChannel) owner,
                        (SelectInstance) o1,
                        o2,
                        o3);
            case 1:
                // In this branch the owner is a Function1 rather than an instance of the class
                // being called.
                return CancellableContinuationImpl.a(
                        (Function1) owner,
                        (Throwable) o1,
                        o2,
                        (CoroutineContext) o3);
            case 2:
                return MutexImpl.e(
                        (MutexImpl) owner,
                        (SelectInstance) o1,
                        o2,
                        o3);
            default:
                // The middle argument must be Unit here; any mode outside 0 to 2 lands in this
                // branch.
                return SemaphoreAndMutexImpl.a(
                        (SemaphoreAndMutexImpl) owner,
                        (Throwable) o1,
                        (Unit) o2,
                        (CoroutineContext) o3);
        }
    }
}
