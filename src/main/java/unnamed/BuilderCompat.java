/*
 * Creates a new builder for ad-services topics requests through one static factory.
 */
package unnamed;

public abstract class BuilderCompat {
    public static android.adservices.topics.GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new android.adservices.topics.GetTopicsRequest.Builder();
    }
}
