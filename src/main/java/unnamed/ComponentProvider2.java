/*
 * Defers one of three Firebase factory calls until get() is invoked, holding the two arguments as
 * plain objects that are cast to the expected types only at call time. The kind fixed at
 * construction decides which casts and which call apply.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class ComponentProvider2 implements Provider {
    // Selects which factory get() forwards to; both values are cast per case.
    public final int kind;
    /**
     * Meaning depends on kind: runtime and component for 0, context and string for 1, app and
     * context otherwise; a mismatched pair fails with ClassCastException in get(), not in the
     * constructor.
     */
    public final Object first;
    public final Object second;

    public ComponentProvider2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                ComponentRuntime componentRuntime = (ComponentRuntime) this.first;
                // The component is passed first and the runtime second, the reverse of the field
                // order.
                return ComponentRuntime.a((Component) this.second, componentRuntime);
            case 1:
                return DefaultHeartBeatController.b((Context) this.first, (String) this.second);
            default:
                return FirebaseApp.b((FirebaseApp) this.first, (Context) this.second);
        }
    }
}
