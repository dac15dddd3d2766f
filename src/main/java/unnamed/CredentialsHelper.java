/*
 * Wraps platform credential-provider and input-method calls in static methods, so callers can
 * build a BeginGetCredential request or response and add entries and actions to it. These types
 * come from API level 34, so calls need an SDK check first.
 */
package unnamed;

import android.app.slice.Slice;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class CredentialsHelper {
    public static void addAuthenticationAction(BeginGetCredentialResponse.Builder builder, Action action) {
        builder.addAuthenticationAction(action);
    }

    public static void addCredentialEntry(BeginGetCredentialResponse.Builder builder, CredentialEntry credentialEntry) {
        builder.addCredentialEntry(credentialEntry);
    }

    public static void delegateStylusHandwriting(InputMethodManager inputMethodManager, View view) {
        // The boolean the platform returns, which tells whether the delegation was accepted, is
        // discarded here.
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }

    public static CredentialEntry createCredentialEntry(BeginGetCredentialOption beginGetCredentialOption, Slice slice) {
        return new CredentialEntry(beginGetCredentialOption, slice);
    }

    public static BeginGetCredentialOption createCredentialOption(String str, String str2) {
        // Bundle.EMPTY is used as the candidate query data, so the option carries only its id and
        // type strings.
        return new BeginGetCredentialOption(str, str2, Bundle.EMPTY);
    }

    public static BeginGetCredentialRequest.Builder newRequestBuilder() {
        return new BeginGetCredentialRequest.Builder();
    }

    public static BeginGetCredentialResponse.Builder newResponseBuilder() {
        return new BeginGetCredentialResponse.Builder();
    }

    public static void noOp() {}
}
