/*
 * Defers a query on a Guava AbstractNetwork until get is called, then picks one of three static
 * helpers by code and passes them the network and a second value.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class NetworkSupplier implements Supplier {
    public final Object first;
    public final Object second;
    public final int type;

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // The two-argument constructor always sets code 2, and that branch passes the value before
        // the network; codes 0 and 1 pass the network first.
        switch (this.type) {
            case 0:
                return AbstractNetwork.b((AbstractNetwork) this.first, this.second);
            case 1:
                return AbstractNetwork.c((AbstractNetwork) this.first, this.second);
            default:
                return AbstractNetwork.d(this.second, this.first);
        }
    }

    public NetworkSupplier(AbstractNetwork abstractNetwork, Object value, int type) {
        this.type = type;
        this.first = abstractNetwork;
        this.second = value;
    }

    /**
     * The value goes into second and other into first, so the default branch receives them in the
     * same order as this constructor's parameters.
     */
    public NetworkSupplier(Object value, Object other) {
        this.type = 2;
        this.second = value;
        this.first = other;
    }
}
