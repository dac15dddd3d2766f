// Stand-in for the next-gen Google Mobile Ads SDK's InitializationConfig (not served by any registry here).
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationConfig {

    private final String applicationId;

    private InitializationConfig(String applicationId) {
        this.applicationId = applicationId;
    }

    public static final class Builder {

        private final String applicationId;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        public InitializationConfig build() {
            return new InitializationConfig(applicationId);
        }
    }
}
