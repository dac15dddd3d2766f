/*
 * Wraps a delegate as a Callable whose result comes from one of two no-argument delegate methods,
 * picked by a kind value fixed at construction.
 */
package unnamed;

import ads_mobile_sdk.ab3;

import java.util.concurrent.Callable;

public final class AdCallable2 implements Callable {
    public final int kind;
    public final ab3 delegate;

    public AdCallable2(ab3 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        ab3 delegate = this.delegate;
        // Kind 0 calls e(); every other value, negative ones included, falls to d().
        switch (kind) {
            case 0:
                return delegate.e();
            default:
                return delegate.d();
        }
    }
}
