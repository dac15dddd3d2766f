/*
 * Static helpers around Android's credential API. They create builders for get and create requests
 * and for a credential option, build a clear-state request from a Bundle, and set fields on an
 * existing get builder. A get request is assembled by creating its builder, then passing that
 * builder to the helpers that add an option and set an origin, and finally calling build.
 */
package unnamed;

import android.credentials.ClearCredentialStateRequest;
import android.credentials.CreateCredentialRequest;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.os.Bundle;

public abstract class CredentialBuilders {
    public static void addCredentialOption(GetCredentialRequest.Builder builder, CredentialOption credentialOption) {
        builder.addCredentialOption(credentialOption);
    }

    public static void initCache() {
    }

    public static void initLogging() {
    }

    public static void initStorage() {
    }

    public static ClearCredentialStateRequest newClearCredentialStateRequest(Bundle bundle) {
        return new ClearCredentialStateRequest(bundle);
    }

    /**
     * The type string names the credential kind. The first Bundle carries the credential data and
     * the second the data for querying candidate providers, in the platform constructor's order.
     */
    public static CreateCredentialRequest.Builder newCreateCredentialRequestBuilder(String credentialType, Bundle credentialData, Bundle candidateQueryData) {
        return new CreateCredentialRequest.Builder(credentialType, credentialData, candidateQueryData);
    }

    public static CredentialOption.Builder newCredentialOptionBuilder(String credentialType, Bundle credentialRetrievalData, Bundle candidateQueryData) {
        return new CredentialOption.Builder(credentialType, credentialRetrievalData, candidateQueryData);
    }

    public static GetCredentialRequest.Builder newGetCredentialRequestBuilder(Bundle bundle) {
        return new GetCredentialRequest.Builder(bundle);
    }

    public static void prepareCredentials() {
    }

    public static void setCredentialOrigin(GetCredentialRequest.Builder builder, String str) {
        builder.setOrigin(str);
    }

    /**
     * Returns the builder after setting the flag, so the call can be chained before build.
     */
    public static CreateCredentialRequest.Builder withAlwaysSendAppInfo(CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }
}
