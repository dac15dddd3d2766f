/*
 * Zero-argument Kotlin function that runs a deferred call on an OkHttp Http2Connection for one
 * stream id and error code. Type 0 invokes h, and any other value invokes b, both with the
 * connection, stream id and error code. The result is returned unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2ConnectionInvoker implements Function0
{
    public final int type;
    public final Http2Connection connection;
    public final ErrorCode errorCode;
    public final int streamId;
    
    public Http2ConnectionInvoker(final Http2Connection connection, final int streamId, final ErrorCode errorCode, final int type) {
        this.type = type;
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }
    
    public final Object invoke() {
        switch (this.type) {
            default: {
                return Http2Connection.b(this.connection, this.streamId, this.errorCode);
            }
            case 0: {
                return Http2Connection.h(this.connection, this.streamId, this.errorCode);
            }
        }
    }
}
