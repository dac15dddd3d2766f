/*
 * Implements a gRPC metric registration with no state, whose close simply delegates to a static
 * MetricRecorder method.
 */
package unnamed;

import io.grpc.MetricRecorder;

public final class MetricRecorderRegistration implements MetricRecorder.Registration {
    @Override // io.grpc.MetricRecorder.Registration
    public final void close() {
        MetricRecorder.a();
    }
}
