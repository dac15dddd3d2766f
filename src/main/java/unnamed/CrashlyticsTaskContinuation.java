/*
 * Adapts a Callable into a Tasks Continuation. When the preceding task completes, then passes the
 * callable and that task to one of four static CrashlyticsWorker methods chosen by kind. Whatever
 * that call returns becomes the continuation's result, and anything it throws propagates out of
 * then.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import java.util.concurrent.Callable;

public final class CrashlyticsTaskContinuation implements Continuation {
    public final int kind;
    public final Callable callable;

    public CrashlyticsTaskContinuation(Callable callable, int i) {
        this.kind = i;
        this.callable = callable;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        int i = this.kind;
        Callable callable = this.callable;
        // Kinds 0, 1 and 2 call b, g and a. Every other value calls f.
        switch (i) {
            case 0:
                return CrashlyticsWorker.b(callable, task);
            case 1:
                return CrashlyticsWorker.g(callable, task);
            case 2:
                return CrashlyticsWorker.a(callable, task);
            default:
                return CrashlyticsWorker.f(callable, task);
        }
    }
}
