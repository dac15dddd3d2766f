/*
 * Holds a Firebase ComponentRegistrar and passes it to one of two static ComponentRuntime entry
 * points only when get() is called, so the work happens on demand.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider implements Provider {
    public final int classId;
    public final ComponentRegistrar registrar;

    public ComponentProvider(ComponentRegistrar registrar, int classId) {
        this.classId = classId;
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        // Only 0 selects ComponentRuntime.c; every other value goes to ComponentRuntime.Builder.a.
        switch(this.classId) {
            case 0:
                return ComponentRuntime.c(this.registrar);
            default:
                return ComponentRuntime.Builder.a(this.registrar);
        }
    }
}
