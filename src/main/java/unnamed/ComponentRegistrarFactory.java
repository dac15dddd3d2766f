/*
 * Acts as a Firebase ComponentFactory whose create call is routed by a type code fixed at
 * construction. The code picks one of eleven registrar helper methods, and that method receives
 * the ComponentContainer unchanged and supplies the returned component. One class therefore covers
 * many factories. Because type is final, a given instance calls the same helper every time create
 * runs.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory {
    /**
     * Codes 0 to 9 each select their own helper. Any other value, including a negative one,
     * reaches the last TransportRegistrar branch instead of failing.
     */
    public final int type;

    public ComponentRegistrarFactory(int i) {
        this.type = i;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.type) {
            case 0:
                return DefaultUserAgentPublisher.a(componentContainer);
            case 1:
                return ExecutorsRegistrar.g(componentContainer);
            case 2:
                return ExecutorsRegistrar.e(componentContainer);
            case 3:
                return ExecutorsRegistrar.a(componentContainer);
            case 4:
                return ExecutorsRegistrar.d(componentContainer);
            case 5:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 6:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 7:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 8:
                return TransportRegistrar.c(componentContainer);
            case 9:
                return TransportRegistrar.b(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }
}
