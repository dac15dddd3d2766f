/*
 * Guava Supplier that calls one of two Striped static methods with a fixed stripe count on every
 * get.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class StripedSupplier implements Supplier {
    public final int mode;
    public final int stripes;
    /**
     * The constructor takes the stripe count first and the mode second, so swapped arguments still
     * compile but select the wrong call and count.
     */
    public StripedSupplier(int i, int i2) {
        this.mode = i2;
        this.stripes = i;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                return Striped.b(this.stripes);
            default:
                return Striped.a(this.stripes);
        }
    }
}
