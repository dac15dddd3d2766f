/*
 * Exposes the static cb3.d() call as a Callable that returns its result.
 */
package unnamed;

import ads_mobile_sdk.cb3;

import java.util.concurrent.Callable;

public final class AdsCallable implements Callable {

    @Override
    public final Object call() {
        return cb3.d();
    }

}
