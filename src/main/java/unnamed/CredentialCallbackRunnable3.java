/*
 * Runnable that hands a stored credential-manager callback to one of thirteen static or companion
 * targets, picked by an integer given at construction. This lets one class stand in for many small
 * tasks that each need only the callback. Selector values 0 through 11 map to one target each, and
 * any other value goes to the default.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

public final class CredentialCallbackRunnable3 implements Runnable {
    /**
     * Fixed dispatch key, read on every run. Because it never changes, a given instance runs the
     * same branch each time.
     */
    public final int selector;
    /**
     * The callback is handed unchanged to whichever target the selector picks. This class never
     * invokes it directly.
     */
    public final CredentialManagerCallback callback;

    public CredentialCallbackRunnable3(CredentialManagerCallback credentialManagerCallback, int i) {
        this.selector = i;
        this.callback = credentialManagerCallback;
    }

    @Override
    public final void run() {
        int i = this.selector;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // Values 0 and 1 go to the public-key creation controller, 2 through 9 to the Play
        // Services provider, 10 to the get-credential controller and 11 to the response-utilities
        // companion. Anything else, including values above 11 or below 0, goes to the signal-state
        // controller.
        switch (i) {
            case 0:
                CreatePublicKeyCredentialController.j(credentialManagerCallback);
                return;
            case 1:
                CreatePublicKeyCredentialController.i(credentialManagerCallback);
                return;
            case 2:
                CredentialProviderPlayServicesImpl.$r8$lambda$e26_TJ45BetGQtJZIcAQ5s9rm3c(credentialManagerCallback);
                return;
            case 3:
                CredentialProviderPlayServicesImpl.$r8$lambda$v2_cK85gsZZQw32xnN1qU13GbKQ(credentialManagerCallback);
                return;
            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$eKxW_gs1lUPICybr1syVFaQsVp0(credentialManagerCallback);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$Qhj5bSmYMsKY2IK3G30xvMhtcXQ(credentialManagerCallback);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$hCjUIdJpkFZZ_R4jPEVDfW9xTXk(credentialManagerCallback);
                return;
            case 7:
                CredentialProviderPlayServicesImpl.$r8$lambda$v5kLi_w59Ybz8Cu6DmJc3hm3YW4(credentialManagerCallback);
                return;
            case 8:
                CredentialProviderPlayServicesImpl.$r8$lambda$ZmeORH0b9a1FJ17DY04w0WU6DDE(credentialManagerCallback);
                return;
            case 9:
                CredentialProviderPlayServicesImpl.$r8$lambda$27hAKj8hhFiHQnNA1lTKsiG_Oxw(credentialManagerCallback);
                return;
            case 10:
                GetCredentialController.e(credentialManagerCallback);
                return;
            case 11:
                ((ResponseUtils.Companion) null).b(credentialManagerCallback);
                return;
            // A selector with no matching case silently lands here instead of failing. Any new
            // target therefore needs its own case placed before this branch.
            default:
                SignalCredentialStateController.h(credentialManagerCallback);
                return;
        }
    }
}
