/*
 * Deferred call that passes a captured Firebase sessions ProcessDataManagerImpl to one of two of
 * its static members and returns that member's result.
 */
package unnamed;

import com.google.firebase.sessions.ProcessDataManagerImpl;

import kotlin.jvm.functions.Function0;

public final class ProcessDataFunction implements Function0 {

    public final int kind;
    public final ProcessDataManagerImpl manager;

    public ProcessDataFunction(ProcessDataManagerImpl manager, int kind) {
        this.kind      = kind;
        this.manager = manager;

    }

    @Override public final Object invoke() {
        int kind = this.kind;
        ProcessDataManagerImpl manager = this.manager;
        // Kind 0 selects b; 1 or any other value selects a.
        switch (kind) {
            case 0:
                return ProcessDataManagerImpl.b(manager);
            default:
                return ProcessDataManagerImpl.a(manager);
        }
    }

}
