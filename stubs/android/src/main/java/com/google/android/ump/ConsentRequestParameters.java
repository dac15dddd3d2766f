// Stand-in for UMP's ConsentRequestParameters (com.google.android.ump:user-messaging-platform, not served here).
package com.google.android.ump;

public final class ConsentRequestParameters {

    /**
     * Kept but never read: UMP exposes this flag through isTagForUnderAgeOfConsent(), which this
     * stub lacks.
     */
    private final boolean tagForUnderAgeOfConsent;
    private final String consentSyncId;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent, String consentSyncId) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.consentSyncId = consentSyncId;
    }

    public static final class Builder {

        private boolean tagForUnderAgeOfConsent;
        private String consentSyncId;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setConsentSyncId(String id) {
            consentSyncId = id;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent, consentSyncId);
        }
    }
}
