/*
 * Static wrappers that keep each newer Android platform call in its own small method.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpEngine;
import android.os.Bundle;

public abstract class ApiCompat {
    static public void noop() {
    }

    public static HttpEngine.Builder newHttpEngineBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }

    /**
     * The receiver permission is null, so receivers need no permission, and the bundle carries the
     * broadcast options.
     */
    static public void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }

    /**
     * Returns the result of setShareIdentityEnabled(true), which lets receivers of a broadcast
     * sent with these options see the sender's identity.
     */
    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }
}
