/*
 * Static helpers that each wrap a single Android platform call. They add a create entry to a
 * credential response builder, read a response URL, and construct BeginCreateCredentialRequest and
 * CallingAppInfo objects. The class is abstract and holds no state, so it serves only as a
 * namespace for these calls.
 */
package unnamed;

import android.content.pm.SigningInfo;
import android.net.http.UrlResponseInfo;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateEntry;

public abstract class CredentialsHelper2 {

    public static void addCreateEntry(BeginCreateCredentialResponse.Builder builder, CreateEntry entry) {
        builder.addCreateEntry(entry);
    }

    public static void touchUrl(UrlResponseInfo info) {
        // The returned URL is not used.
        info.getUrl();
    }

    /**
     * Passes the arguments to the platform constructor in the same order: credential type, its
     * data bundle, then the calling app's details.
     */
    public static BeginCreateCredentialRequest createCredentialRequest(
            String type, Bundle data, CallingAppInfo callingAppInfo) {
        return new BeginCreateCredentialRequest(type, data, callingAppInfo);
    }

    public static CallingAppInfo createCallingAppInfo(String packageName, SigningInfo signingInfo,
                                               String origin) {
        return new CallingAppInfo(packageName, signingInfo, origin);
    }

    public static void noOp() {}
}
