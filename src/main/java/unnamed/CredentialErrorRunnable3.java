/*
 * Packages a password-creation controller and a CreateCredentialException into a Runnable, so the
 * error can be handed to the controller later on whatever thread or executor runs it. The mode
 * picks which of two static controller helpers receives the pair.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

public final class CredentialErrorRunnable3 implements Runnable
{
    public final CredentialProviderCreatePasswordController controller;
    public final CreateCredentialException exception;
    public final int mode;

    public CredentialErrorRunnable3(CredentialProviderCreatePasswordController controller, CreateCredentialException exception, int mode)
    {
        this.mode = mode;
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final void run()
    {
        // Mode 0 picks the first helper and every other value the second.
        switch (mode)
        {
            case 0:
                CredentialProviderCreatePasswordController.d(controller, exception);
                break;
            default:
                CredentialProviderCreatePasswordController.i(controller, exception);
                break;
        }
    }
}
