/*
 * Static wrappers, one call each, over platform APIs: setters on BidirectionalStream.Builder and
 * UrlRequest.Builder, plus creation and casting of a grapheme-cluster SegmentFinder. No method
 * keeps state. The builder setters' return values are dropped, so each call changes the passed
 * builder in place.
 */
package unnamed;

import android.net.http.BidirectionalStream;
import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

import java.util.concurrent.Executor;

public abstract class CronetRequestHelper {
    public static void setBidiTrafficStatsTag(BidirectionalStream.Builder builder, int tag) {
        builder.setTrafficStatsTag(tag);
    }

    public static void setBidiTrafficStatsUid(BidirectionalStream.Builder builder, int uid) {
        builder.setTrafficStatsUid(uid);
    }

    /**
     * The returned finder splits the text at grapheme cluster boundaries, measured with the given
     * paint.
     */
    public static GraphemeClusterSegmentFinder newGraphemeClusterSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    /**
     * Casts without a check. An object that is not a SegmentFinder throws ClassCastException,
     * while null passes through.
     */
    public static SegmentFinder castSegmentFinder(Object segmentFinder) {
        return (SegmentFinder) segmentFinder;
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void setBidiPriority(BidirectionalStream.Builder builder, int priority) {
        builder.setPriority(priority);
    }

    public static void setBidiHttpMethod(BidirectionalStream.Builder builder, String method) {
        builder.setHttpMethod(method);
    }

    public static void addBidiHeader(BidirectionalStream.Builder builder, String header, String value) {
        builder.addHeader(header, value);
    }

    public static void setBidiDelayHeaders(BidirectionalStream.Builder builder, boolean enabled) {
        // When enabled, request headers are held back until the stream's first flush instead of
        // being sent at start.
        builder.setDelayRequestHeadersUntilFirstFlushEnabled(enabled);
    }

    /**
     * The executor given here is the one on which the upload provider's callbacks run.
     */
    public static void setUploadDataProvider(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }
}
