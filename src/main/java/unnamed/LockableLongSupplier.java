/*
 * Zero-argument function that passes a long to a static method on either an HTTP/2 connection or a
 * web socket, then boxes the long result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.concurrent.Lockable;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;

public final class LockableLongSupplier implements Function0 {
    public final Lockable lockable;
    public final long value;
    public final int action;

    public LockableLongSupplier(Lockable lockable, long j, int i) {
        this.action = i;
        this.lockable = lockable;
        this.value = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Code 0 needs the lockable to be an Http2Connection, and any other code casts it to
        // RealWebSocket.
        if (this.action == 0) {
            return Long.valueOf(Http2Connection.e((Http2Connection) this.lockable, this.value));
        }
        return Long.valueOf(RealWebSocket.d((RealWebSocket) this.lockable, this.value));
    }
}
