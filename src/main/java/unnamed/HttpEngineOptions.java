/*
 * Collects one-line static helpers that set options on the platform HttpEngine, QuicOptions and
 * ConnectionMigrationOptions builders, so callers can configure those builders through plain
 * static calls. Each helper changes only the builder it is given and returns nothing, so the
 * caller must still call build on that builder.
 */
package unnamed;

import android.net.http.ConnectionMigrationOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;

import java.time.Duration;

public abstract class HttpEngineOptions {
    /**
     * Registers a host as reachable over QUIC up front: port is the origin port and alternatePort
     * is the port QUIC is contacted on.
     */
    public static void addQuicHint(HttpEngine.Builder builder, String host, int port, int alternatePort) {
        builder.addQuicHint(host, port, alternatePort);
    }

    public static void allowedQuicHost(QuicOptions.Builder builder, String host) {
        builder.addAllowedQuicHost(host);
    }

    public static void brotliEnabled(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnableBrotli(enabled);
    }

    /**
     * The state is an integer constant defined by ConnectionMigrationOptions and is passed through
     * here without a check.
     */
    public static void defaultNetworkMigration(ConnectionMigrationOptions.Builder builder, int state) {
        builder.setDefaultNetworkMigration(state);
    }

    public static void handshakeUserAgent(QuicOptions.Builder builder, String userAgent) {
        builder.setHandshakeUserAgent(userAgent);
    }

    public static void http2Enabled(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnableHttp2(enabled);
    }

    /**
     * Sets how long an idle QUIC connection is kept before it is closed.
     */
    public static void idleConnectionTimeout(QuicOptions.Builder builder, Duration duration) {
        builder.setIdleConnectionTimeout(duration);
    }

    public static void inMemoryServerConfigsCacheSize(QuicOptions.Builder builder, int size) {
        builder.setInMemoryServerConfigsCacheSize(size);
    }

    public static void pathDegradationMigration(ConnectionMigrationOptions.Builder builder, int state) {
        builder.setPathDegradationMigration(state);
    }

    public static void quicEnabled(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnableQuic(enabled);
    }
}
