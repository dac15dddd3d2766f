/*
 * Defers handling of a JSONException tied to a public-key credential creation controller. Both are
 * captured at construction. When invoke runs, it passes them to one of two static controller
 * methods and returns that method's result. As a Kotlin Function0, it can be stored and run later
 * without arguments.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;

public final class CredentialErrorFunction implements Function0 {
    public final int kind;
    public final JSONException exception;
    public final CredentialProviderCreatePublicKeyCredentialController controller;

    /**
     * Parameters come in the order controller, exception, kind, which differs from the field
     * order. Callers must pass the kind last.
     */
    public CredentialErrorFunction(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, JSONException jSONException, int i) {
        this.kind = i;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.exception = jSONException;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        JSONException jSONException = this.exception;
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
        // Kind 0 calls s. Every other value calls y.
        switch (i) {
            case 0:
                return CredentialProviderCreatePublicKeyCredentialController.s(credentialProviderCreatePublicKeyCredentialController, jSONException);
            default:
                return CredentialProviderCreatePublicKeyCredentialController.y(credentialProviderCreatePublicKeyCredentialController, jSONException);
        }
    }
}
