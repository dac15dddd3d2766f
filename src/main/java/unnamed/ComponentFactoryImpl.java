/*
 * A Firebase ComponentFactory that builds its component through ComponentMonitor.a for code 0, or
 * LibraryVersionComponent.a for any other code. Each call gets the stored name, the stored source
 * object and the container the framework supplies.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class ComponentFactoryImpl implements ComponentFactory {
    public final int type;
    public final Object source;
    public final String name;

    /**
     * The object comes first and the string last. The source must match the code, a Component for
     * 0 and a VersionExtractor otherwise, or create throws ClassCastException.
     */
    public ComponentFactoryImpl(Object obj, int i, String str) {
        this.type = i;
        this.name = str;
        this.source = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        int type = this.type;
        Object source = this.source;
        String name = this.name;
        switch (type) {
            case 0:
                return ComponentMonitor.a(name, (Component) source, componentContainer);
            default:
                return LibraryVersionComponent.a(name, (LibraryVersionComponent.VersionExtractor) source, componentContainer);
        }
    }
}
