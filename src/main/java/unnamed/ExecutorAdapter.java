/*
 * Presents three different scheduling targets as a plain Executor, chosen by classId: an
 * AbstractIdleService through its static helper a, a Handler, or a Choreographer through
 * TextInputServiceAndroid_androidKt.b. The target's required type follows classId, so a mismatched
 * pairing fails with ClassCastException on the first execute.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import androidx.compose.ui.text.input.TextInputServiceAndroid_androidKt;

import com.google.common.util.concurrent.AbstractIdleService;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
    public final int classId;
    public final Object target;

    public ExecutorAdapter(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int i = this.classId;
        Object obj = this.target;
        switch (i) {
            case 0:
                AbstractIdleService.a((AbstractIdleService) obj, runnable);
                return;
            case 1:
                ((Handler) obj).post(runnable);
                return;
            default:
                TextInputServiceAndroid_androidKt.b((Choreographer) obj, runnable);
                return;
        }
    }
}
