/*
 * Turns server timeouts and exceptions into calls on login or user request handlers, each
 * receiving the stored completion callback. In onTimeOut, kinds 0, 2 and 4 pick the Google login,
 * email login and user search handlers; in onException, kinds 1, 3 and 5 pick the same three.
 * Every other kind on either path falls to a user insert handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestLogin;
import com.jalrora.gastosdiarios4.server.requests.RequestUsers;

public final class SearchErrorListener implements Services.OnTimeOut, Services.OnException {
    public final int kind;
    public final Services.OnSearchFinished onSearchFinished;

    public SearchErrorListener(Services.OnSearchFinished onSearchFinished, int kind) {
        this.kind = kind;
        this.onSearchFinished = onSearchFinished;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnException
    public final void onException(Exception exc) {
        // For example, kind 3 sends the exception to withEmailError, while kind 0 or any unlisted
        // value reaches onInsertException.
        switch (this.kind) {
            case 1:
                RequestLogin.withGoogleError(this.onSearchFinished, exc);
                break;
            case 3:
                RequestLogin.withEmailError(this.onSearchFinished, exc);
                break;
            case 5:
                RequestUsers.onSearchException(this.onSearchFinished, exc);
                break;
            default:
                RequestUsers.onInsertException(this.onSearchFinished, exc);
                break;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public final void onTimeOut(String str) {
        // For example, kind 4 passes the timeout message to onSearchFailed, while kind 6 or any
        // unlisted value reaches onInsertFailed.
        switch (this.kind) {
            case 0:
                RequestLogin.withGoogleFailed(this.onSearchFinished, str);
                break;
            case 2:
                RequestLogin.withEmailFailed(this.onSearchFinished, str);
                break;
            case 4:
                RequestUsers.onSearchFailed(this.onSearchFinished, str);
                break;
            default:
                RequestUsers.onInsertFailed(this.onSearchFinished, str);
                break;
        }
    }
}
