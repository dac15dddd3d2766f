/*
 * A Runnable that, when run, hands a stored JSONException to the public key credential creation
 * controller. It calls static method w for code 0 and r for any other code. The controller and the
 * exception are both captured at construction, so the failure can be delivered later on whichever
 * thread runs the task.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import org.json.JSONException;

public final class CredentialErrorRunnable4 implements Runnable {
    public final int type;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final JSONException exception;

    public CredentialErrorRunnable4(CredentialProviderCreatePublicKeyCredentialController controller, JSONException exception, int i) {
        this.type = i;
        this.controller = controller;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        JSONException exception = this.exception;
        CredentialProviderCreatePublicKeyCredentialController controller = this.controller;
        switch (type) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.w(controller, exception);
                return;
            default:
                CredentialProviderCreatePublicKeyCredentialController.r(controller, exception);
                return;
        }
    }
}
