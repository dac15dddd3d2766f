/*
 * Registration whose close forwards to the static MetricSink.a and keeps no state of its own.
 */
package unnamed;

import io.grpc.MetricSink;

public final class MetricSinkRegistration implements MetricSink.Registration {
    @Override
    public final void close() {
        MetricSink.a();
    }
}
