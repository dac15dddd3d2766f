/*
 * One class carries five untyped slots plus a kind and serves two callback interfaces. As an
 * OnFailureListener it casts the slots to the types expected by one of four credential controllers
 * and forwards them with the failure. As a Services.OnTimeOut it ignores kind and always forwards
 * the slots to RequestMovements. The slot meaning differs per target, so the creator must fill the
 * slots in exactly the order the chosen path reads them. Otherwise the casts fail with
 * ClassCastException only when the callback fires.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestMovements;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

import org.json.JSONArray;

public final class DispatchListener implements OnFailureListener, Services.OnTimeOut {
    /**
     * Slot contents depend on kind. For kinds 1 and 3 the request sits here and the controller in
     * the second slot, while kind 0 has the reverse.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Values 0, 1 and 2 select their own failure targets; any other value selects the
     * get-credential controller.
     */
    public final int kind;

    public DispatchListener(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    // The cancellation signal goes to the fifth slot and the callback to the third.
    public DispatchListener(CredentialProviderPlayServicesImpl impl, ClearCredentialStateRequest request,
            CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback callback) {
        // Fixed at 2 so that onFailure reaches the clear-credential-state handler.
        this.kind = 2;
        this.first = impl;
        this.second = request;
        this.fifth = cancellationSignal;
        this.fourth = executor;
        this.third = callback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                CreatePasswordCredentialController.g((CreatePasswordCredentialController)this.first, (CreatePasswordRequest)this.second, (CredentialManagerCallback)this.third, (Executor)this.fourth, (CancellationSignal)this.fifth, exc);
                return;
            case 1:
                CreatePublicKeyCredentialController.l((CreatePublicKeyCredentialRequest)this.first, (CreatePublicKeyCredentialController)this.second, (CredentialManagerCallback)this.third, (Executor)this.fourth, (CancellationSignal)this.fifth, exc);
                return;
            case 2:
                // That handler takes the signal before the executor and the callback last, which
                // is why these slots are read out of order here.
                CredentialProviderPlayServicesImpl.$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w((CredentialProviderPlayServicesImpl)this.first, (ClearCredentialStateRequest)this.second, (CancellationSignal)this.fifth, (Executor)this.fourth, (CredentialManagerCallback)this.third, exc);
                return;
            default:
                GetCredentialController.h((GetCredentialRequest)this.first, (GetCredentialController)this.second, (CredentialManagerCallback)this.third, (Executor)this.fourth, (CancellationSignal)this.fifth, exc);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public final void onTimeOut(String str) {
        // As a timeout callback, the slots must hold a RequestMovements, an EntityMovement, two
        // JSONArrays and a Services.OnFinished, in that order, whatever kind was given.
        RequestMovements.onRequestTimeOut((RequestMovements)this.first, (EntityMovement)this.second, (JSONArray)this.third, (JSONArray)this.fourth, (Services.OnFinished)this.fifth, str);
    }
}
