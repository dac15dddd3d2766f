/*
 * Routes timeout, exception and response events from Services requests to a request-specific
 * handler, always passing along the captured Services.OnFinished. All three methods share one
 * classId space, and the ids they list are disjoint. An instance therefore reaches a specific
 * handler through only one event kind and takes the default branch for the others. For example, id
 * 1 reaches the RequestNotifications exception handler, but a timeout on the same instance goes to
 * Services.onRequestTimeOut.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestNotifications;
import com.jalrora.gastosdiarios4.server.others.RequestOnboarding;
import com.jalrora.gastosdiarios4.server.others.RequestRegistration;
import com.jalrora.gastosdiarios4.server.requests.RequestPreferences;
import com.jalrora.gastosdiarios4.server.requests.RequestUsers;

import org.json.JSONObject;

public final class ServicesCallbackRouter implements Services.OnTimeOut, Services.OnException, Services.OnResponse {
    public final int classId;
    public final Services.OnFinished onFinished;

    public ServicesCallbackRouter(int i, Services.OnFinished onFinished) {
        this.classId = i;
        this.onFinished = onFinished;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnException
    public void onException(Exception exc) {
        int i = this.classId;
        Services.OnFinished onFinished = this.onFinished;
        // Listed ids: 1 RequestNotifications, 4 RequestOnboarding, 6 RequestPreferences, 9
        // RequestRegistration, and 12 and 15 two RequestUsers handlers. Any other id, such as 13,
        // reports through Services.onRequestException.
        switch (i) {
            case 1:
                RequestNotifications.lambda$notifyToUsers$2(onFinished, exc);
                return;
            case 4:
                RequestOnboarding.lambda$sendOnboardingCompleted$4(onFinished, exc);
                return;
            case 6:
                RequestPreferences.lambda$updateWithTokenDefault$2(onFinished, exc);
                return;
            case 9:
                RequestRegistration.lambda$requestNewUser$4(onFinished, exc);
                return;
            case 12:
                RequestUsers.lambda$updatePasswordAfterRecover$6(onFinished, exc);
                return;
            case 15:
                RequestUsers.lambda$recoverUser$3(onFinished, exc);
                return;
            default:
                Services.onRequestException(onFinished, exc);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public void onResponse(JSONObject jSONObject, boolean z, String str) {
        int i = this.classId;
        Services.OnFinished onFinished = this.onFinished;
        // Only ids 2, 7 and 10 have response handlers of their own. Every other id, including 13
        // and all the timeout or exception ids, ends in RequestUsers.lambda$recoverUser$2, so that
        // handler is the default here rather than a numbered case.
        switch (i) {
            case 2:
                RequestOnboarding.lambda$sendOnboardingCompleted$3(onFinished, jSONObject, z, str);
                return;
            case 7:
                RequestRegistration.lambda$requestNewUser$3(onFinished, jSONObject, z, str);
                return;
            case 10:
                RequestUsers.lambda$updatePasswordAfterRecover$5(onFinished, jSONObject, z, str);
                return;
            default:
                RequestUsers.lambda$recoverUser$2(onFinished, jSONObject, z, str);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public void onTimeOut(String str) {
        int i = this.classId;
        Services.OnFinished onFinished = this.onFinished;
        // Ids 0, 3, 5, 8, 11 and 14 pick request-specific timeout handlers; any other id uses
        // Services.onRequestTimeOut with the same OnFinished.
        switch (i) {
            case 0:
                RequestNotifications.lambda$notifyToUsers$1(onFinished, str);
                return;
            case 3:
                RequestOnboarding.lambda$sendOnboardingCompleted$1(onFinished, str);
                return;
            case 5:
                RequestPreferences.lambda$updateWithTokenDefault$1(onFinished, str);
                return;
            case 8:
                RequestRegistration.lambda$requestNewUser$1(onFinished, str);
                return;
            case 11:
                RequestUsers.lambda$updatePasswordAfterRecover$3(onFinished, str);
                return;
            case 14:
                RequestUsers.lambda$recoverUser$1(onFinished, str);
                return;
            default:
                Services.onRequestTimeOut(onFinished, str);
                return;
        }
    }
}
