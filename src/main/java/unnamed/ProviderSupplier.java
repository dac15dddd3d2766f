/*
 * Supplies a value lazily through Firebase's Provider interface. Type 0 passes the target to
 * ComponentDiscovery.a as a String, and any other type passes it to FirebaseInstallations.e as a
 * FirebaseApp. The work runs on each get call, not at construction.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ProviderSupplier implements Provider {

    public final int type;

    public final Object target;

    public ProviderSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ComponentDiscovery.a((String) obj);
            default:
                return FirebaseInstallations.e((FirebaseApp) obj);
        }
    }
}
