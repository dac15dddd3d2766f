/*
 * Kotlin no-argument function that captures an executor and a credential manager callback and,
 * when invoked, hands both to one of eleven static credential helpers chosen by a fixed id. The
 * helpers span public key credential creation, the Play Services credential provider and
 * credential retrieval. Whatever the chosen helper returns becomes the result of invoke, so the
 * caller gets that value unchanged.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class CredentialCallbackFunction0 implements Function0 {

    /**
     * Executor and callback are passed in this order to every branch; neither is checked for null
     * here.
     */
    public final Executor executor;
    public final CredentialManagerCallback callback;
    /**
     * Fixed at construction; selects the branch taken in invoke.
     */
    public final int id;

    public CredentialCallbackFunction0(Executor executor, CredentialManagerCallback credentialManagerCallback, int i) {
        this.id = i;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override
    public final Object invoke() {
        // Ids 0 and 1 go to CreatePublicKeyCredentialController, 2 through 8 to
        // CredentialProviderPlayServicesImpl, 9 to GetCredentialController, and any other id to
        // ResponseUtils.Companion.
        switch (this.id) {
            case 0:
                return CreatePublicKeyCredentialController.x(this.executor, this.callback);
            case 1:
                return CreatePublicKeyCredentialController.w(this.executor, this.callback);
            case 2:
                return CredentialProviderPlayServicesImpl.$r8$lambda$xrkLPQ171M9o_LLsi3Kz8A_1kSE(this.executor, this.callback);
            case 3:
                return CredentialProviderPlayServicesImpl.$r8$lambda$xgrl6ZZEG6yNGAU_HQNbfaxXN8I(this.executor, this.callback);
            case 4:
                return CredentialProviderPlayServicesImpl.$r8$lambda$deaEx7cFJz8WB4dww9fPUSax2YE(this.executor, this.callback);
            case 5:
                return CredentialProviderPlayServicesImpl.$r8$lambda$VsxIaY9CMEklHrOXk5cdkiRsqcE(this.executor, this.callback);
            case 6:
                return CredentialProviderPlayServicesImpl.$r8$lambda$mCecmz7sSDa7vQZdPoDQHAX0H3U(this.executor, this.callback);
            case 7:
                return CredentialProviderPlayServicesImpl.$r8$lambda$o_KQtBV8bzJ_YUpu54q6ta2QxDQ(this.executor, this.callback);
            case 8:
                return CredentialProviderPlayServicesImpl.$r8$lambda$NFvwqGaQl8vK3ul8X_0RI454oIM(this.executor, this.callback);
            case 9:
                return GetCredentialController.g(this.executor, this.callback);
            default:
                return ((ResponseUtils.Companion) null).d(this.executor, this.callback);
        }
    }
}
