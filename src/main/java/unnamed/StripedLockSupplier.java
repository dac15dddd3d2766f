/*
 * Supplies lock objects for Guava's Striped: code 0 delegates to Striped's own factory, and any
 * other code creates a new ReentrantReadWriteLock on each get call.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class StripedLockSupplier implements Supplier {
    public final int type;

    public StripedLockSupplier(int type) {
        this.type = type;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.type) {
            case 0:
                return Striped.c();
            default:
                return new ReentrantReadWriteLock();
        }
    }
}
