/*
 * Forwards two events of the mail login flow to ActivityLoginMail. One is the code-sent signal
 * from DialogSendCode; the other is the server search result with its success flag, message, found
 * flag, number and verified flag.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.login.ActivityLoginMail;
import com.jalrora.gastosdiarios4.dialogs.DialogSendCode;
import com.jalrora.gastosdiarios4.server.Services;

public final class MailLoginCallbacks implements DialogSendCode.OnCodeSent, Services.OnSearchFinished {
    public final ActivityLoginMail activity;

    public MailLoginCallbacks(ActivityLoginMail activityLoginMail) {
        this.activity = activityLoginMail;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogSendCode.OnCodeSent
    public void onSent() {
        ActivityLoginMail.l(this.activity);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnSearchFinished
    public void onSearch(boolean success, String str, boolean found, int i, boolean verified) {
        ActivityLoginMail.r(this.activity, success, str, found, i, verified);
    }
}
