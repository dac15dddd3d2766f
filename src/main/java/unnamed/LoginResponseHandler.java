package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestLogin;

import org.json.JSONObject;

/**
 * Routes a server response to the login request. Kind 0 handles the Google sign-in response and
 * any other value the email one. The JSON, flag and message are forwarded unchanged with the
 * finish callback.
 */
public final class LoginResponseHandler implements Services.OnResponse {
    // Selects which response handler is called.
    public final int kind;
    public final Services.OnSearchFinished onSearchFinished;
    public final RequestLogin requestLogin;

    public LoginResponseHandler(RequestLogin requestLogin, Services.OnSearchFinished onSearchFinished, int i) {
        this.kind = i;
        this.requestLogin = requestLogin;
        this.onSearchFinished = onSearchFinished;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public final void onResponse(JSONObject jSONObject, boolean z, String str) {
        int i = this.kind;
        Services.OnSearchFinished onSearchFinished = this.onSearchFinished;
        RequestLogin requestLogin = this.requestLogin;
        switch (i) {
            case 0:
                RequestLogin.withGoogleResponse(requestLogin, onSearchFinished, jSONObject, z, str);
                return;
            default:
                RequestLogin.withEmailResponse(requestLogin, onSearchFinished, jSONObject, z, str);
                return;
        }
    }
}
