/*
 * Adapts one captured object to Firebase's ComponentFactory, so the component container can build
 * an instance when it is asked for. create passes the object and the container to one of five
 * static Component helpers and returns what that helper builds.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryAdapter implements ComponentFactory {
    public final int factoryId;
    public final Object argument;

    public ComponentFactoryAdapter(Object obj, int i) {
        this.factoryId = i;
        this.argument = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        int i = this.factoryId;
        Object obj = this.argument;
        // Ids 0 to 3 map to c, e, d and b in that order. Id 4, or any other value, uses a.
        switch (i) {
            case 0:
                return Component.c(obj, componentContainer);
            case 1:
                return Component.e(obj, componentContainer);
            case 2:
                return Component.d(obj, componentContainer);
            case 3:
                return Component.b(obj, componentContainer);
            default:
                return Component.a(obj, componentContainer);
        }
    }
}
