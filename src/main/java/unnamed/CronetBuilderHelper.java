/*
 * Gathers one-line static wrappers around the android.net.http builders for HttpEngine,
 * UrlRequest, DNS, stale DNS, connection migration and QUIC options, plus factories for the option
 * builders. Each wrapper calls one builder setter with its arguments and returns nothing, so
 * callers keep their own builder reference instead of chaining calls. The engine wrappers take
 * built options objects, so an option builder from a new* factory must be filled and built before
 * its result is passed in. These platform classes are absent on older Android releases, so callers
 * need an SDK-level check before reaching this code.
 */
package unnamed;

import android.net.Network;
import android.net.http.ConnectionMigrationOptions;
import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;
import android.net.http.UrlRequest;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

/**
 * Declared abstract with only static members, so it is never instantiated and serves as a
 * namespace.
 */
public abstract class CronetBuilderHelper {
    public static void applyEngineStoragePath(HttpEngine.Builder builder, String str) {
        builder.setStoragePath(str);
    }

    public static void applyRequestTrafficStatsTag(UrlRequest.Builder builder, int i) {
        builder.setTrafficStatsTag(i);
    }

    public static void applyRequestDirectExecutorAllowed(UrlRequest.Builder builder, boolean allowed) {
        builder.setDirectExecutorAllowed(allowed);
    }

    /**
     * The int is one of the ConnectionMigrationOptions MIGRATION_OPTION_* constants (enabled,
     * disabled or unspecified), not a plain boolean.
     */
    public static void applyMigrationNonDefaultNetworkUsage(ConnectionMigrationOptions.Builder builder, int i) {
        builder.setAllowNonDefaultNetworkUsage(i);
    }

    /**
     * The int is a DnsOptions DNS_OPTION_* constant (enabled, disabled or unspecified).
     */
    public static void applyDnsPersistHostCache(DnsOptions.Builder builder, int i) {
        builder.setPersistHostCache(i);
    }

    public static void applyDnsPersistHostCachePeriod(DnsOptions.Builder builder, Duration duration) {
        builder.setPersistHostCachePeriod(duration);
    }

    /**
     * Also takes a DNS_OPTION_* tri-state constant, not a boolean.
     */
    public static void applyStaleDnsUseStaleOnNameNotResolved(DnsOptions.StaleDnsOptions.Builder builder, int i) {
        builder.setUseStaleOnNameNotResolved(i);
    }

    public static void applyStaleDnsFreshLookupTimeout(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        builder.setFreshLookupTimeout(duration);
    }

    public static void applyStaleDnsMaxExpiredDelay(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        builder.setMaxExpiredDelay(duration);
    }

    /**
     * cacheMode is one of HttpEngine.Builder's HTTP_CACHE_* constants (disabled, in-memory or one
     * of the disk modes), and maxSize is the limit in bytes. The disk modes rely on a storage path
     * set through applyEngineStoragePath.
     */
    public static void applyEngineHttpCache(HttpEngine.Builder builder, int cacheMode, long maxSize) {
        builder.setEnableHttpCache(cacheMode, maxSize);
    }

    public static void applyEngineConnectionMigrationOptions(HttpEngine.Builder builder, ConnectionMigrationOptions connectionMigrationOptions) {
        builder.setConnectionMigrationOptions(connectionMigrationOptions);
    }

    public static void applyEngineDnsOptions(HttpEngine.Builder builder, DnsOptions dnsOptions) {
        builder.setDnsOptions(dnsOptions);
    }

    public static void applyEngineQuicOptions(HttpEngine.Builder builder, QuicOptions quicOptions) {
        builder.setQuicOptions(quicOptions);
    }

    public static void applyEngineUserAgent(HttpEngine.Builder builder, String str) {
        builder.setUserAgent(str);
    }

    /**
     * Takes the host name, a set of SHA-256 public key hashes, whether subdomains are covered, and
     * the Instant after which the pins expire.
     */
    public static void applyEnginePublicKeyPin(HttpEngine.Builder builder, String str, Set<byte[]> set, boolean includeSubdomains, Instant instant) {
        builder.addPublicKeyPins(str, set, includeSubdomains, instant);
    }

    public static void applyEnginePinningBypassForLocalTrustAnchors(HttpEngine.Builder builder, boolean enabled) {
        builder.setEnablePublicKeyPinningBypassForLocalTrustAnchors(enabled);
    }

    /**
     * The int is a UrlRequest REQUEST_PRIORITY_* constant.
     */
    public static void applyRequestPriority(UrlRequest.Builder builder, int i) {
        builder.setPriority(i);
    }

    public static void applyRequestNetworkBinding(UrlRequest.Builder builder, Network network) {
        builder.bindToNetwork(network);
    }

    public static void applyRequestHttpMethod(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    public static void applyRequestHeader(UrlRequest.Builder builder, String name, String value) {
        builder.addHeader(name, value);
    }

    public static void applyRequestCacheDisabled(UrlRequest.Builder builder, boolean disabled) {
        builder.setCacheDisabled(disabled);
    }

    /**
     * Returns a new, empty builder on each call; the builders are not shared between calls.
     */
    public static ConnectionMigrationOptions.Builder newConnectionMigrationOptionsBuilder() {
        return new ConnectionMigrationOptions.Builder();
    }

    public static DnsOptions.Builder newDnsOptionsBuilder() {
        return new DnsOptions.Builder();
    }

    public static DnsOptions.StaleDnsOptions.Builder newStaleDnsOptionsBuilder() {
        return new DnsOptions.StaleDnsOptions.Builder();
    }

    public static QuicOptions.Builder newQuicOptionsBuilder() {
        return new QuicOptions.Builder();
    }
}
