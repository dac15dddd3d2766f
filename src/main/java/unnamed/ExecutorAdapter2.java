/*
 * Implements Executor by sending each task to one of six dispatch points chosen by mode: two
 * ArchTaskExecutor methods, a Proxy method, two WebStorageCompat methods, or direct execution.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.webkit.WebStorageCompat;

import java.util.concurrent.Executor;

import org.chromium.net.Proxy;

public final class ExecutorAdapter2 implements Executor {
    public ExecutorAdapter2(int i) {
        this.mode = i;
    }

    public final int mode;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ArchTaskExecutor.a(runnable);
                return;
            case 1:
                ArchTaskExecutor.b(runnable);
                return;
            case 2:
                // Mode 2 runs the task on the calling thread before execute returns, with no
                // queueing or thread switch.
                runnable.run();
                return;
            case 3:
                Proxy.a(runnable);
                return;
            case 4:
                WebStorageCompat.b(runnable);
                return;
            default:
                WebStorageCompat.a(runnable);
                return;
        }
    }
}
