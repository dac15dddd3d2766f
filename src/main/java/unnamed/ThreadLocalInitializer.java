/*
 * ThreadLocal whose per-thread initial value comes from Utf8Old.a.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class ThreadLocalInitializer extends ThreadLocal {
    public final BuilderSupplier supplier;

    public ThreadLocalInitializer(BuilderSupplier builderSupplier) {
        this.supplier = builderSupplier;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        // Dereferences the supplier, so a null supplier throws NullPointerException on each
        // thread's first get.
        this.supplier.getClass();
        return Utf8Old.a();
    }
}
