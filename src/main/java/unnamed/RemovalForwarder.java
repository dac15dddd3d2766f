/*
 * Guava cache removal listener that hands each removal notification, together with the wrapped
 * listener and an executor, to RemovalListeners.a. It keeps no state beyond those two references.
 */
package unnamed;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

public final class RemovalForwarder implements RemovalListener {
    public final Executor executor;
    public final RemovalListener listener;

    public RemovalForwarder(RemovalListener removalListener, Executor executor) {
        this.executor = executor;
        this.listener = removalListener;
    }

    @Override
    public final void onRemoval(RemovalNotification removalNotification) {
        RemovalListeners.a(this.executor, this.listener, removalNotification);
    }
}
