/*
 * Deferred zero-argument call that holds up to three captured objects and a kind code. On invoke
 * it casts those objects to the types the chosen target expects and returns that target's result.
 * Targets include Room, OkHttp and credential-controller callbacks as well as app database and
 * sync steps. What each field holds depends on the kind: for kinds 6 to 9, second is the owning
 * object, third is a JSON payload and first is a follow-up callback.
 */
package unnamed;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.room.BaseRoomConnectionManager;

import com.jalrora.gastosdiarios4.database.DbReset;
import com.jalrora.gastosdiarios4.database.db.DbUsers;
import com.jalrora.gastosdiarios4.database.functions.DbLocal;
import com.jalrora.gastosdiarios4.server.WebSocketManager;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

import org.json.JSONObject;

public final class CallbackInvoker implements Function0 {

    /**
     * Selects the branch in invoke; 10, and any value above 9 or below 0, reaches the
     * WebSocketManager branch.
     */
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object first;

    /**
     * Shortcut for the data-saved notification: it fixes kind at 10, so invoke calls
     * WebSocketManager.onDataSaved with first and second as strings and third as the JSON object.
     */
    public CallbackInvoker(String first, String second, JSONObject third) {
        this.kind   = 10;
        this.first  = first;
        this.second = second;
        this.third  = third;

    }

    /**
     * Parameter order does not follow field names: the first argument fills second, the second
     * fills third and the third fills first, so callers must pass values in that order.
     */
    public CallbackInvoker(Object second, Object third, Object first, int kind) {
        this.kind      = kind;
        this.second = second;
        this.third  = third;
        this.first  = first;

    }

    @Override public final Object invoke() {
        int kind = this.kind;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        // Each cast must match what the caller stored for that kind; a mismatch throws
        // ClassCastException here rather than at construction.
        switch (kind) {
            case 0:
                return BaseRoomConnectionManager.DriverWrapper.a((BaseRoomConnectionManager) second, (BaseRoomConnectionManager.DriverWrapper) third, (String) first);
            case 1:
                return CertificatePinner.a((CertificatePinner) second, (List) third, (String) first);
            case 2:
                return ConnectPlan.a((CertificatePinner) second, (Handshake) third, (Address) first);
            case 3:
                return CreatePublicKeyCredentialController.h((Executor) second, (CredentialManagerCallback) third, (CreatePublicKeyCredentialResponse) first);
            case 4:
                return CredentialProviderController.b((Executor) second, (CredentialManagerCallback) third, first);
            case 5:
                return CredentialProviderCreateRestoreCredentialController.g((Executor) second, (CredentialManagerCallback) third, (CreateCredentialResponse) first);
            case 6:
                return DbLocal.accountCurrenciesUpdate((DbLocal) second, (JSONObject) third, (Function0) first);
            case 7:
                return DbLocal.accountCurrenciesSync((DbLocal) second, (JSONObject) third, (DualArgInvoker) first);
            case 8:
                return DbReset.insertAccountsAndCategories((DbReset) second, (JSONObject) third, (Function0) first);
            case 9:
                return DbUsers.savePreferencesAndNotify((DbUsers) second, (JSONObject) third, (Function0) first);
            default:
                return WebSocketManager.onDataSaved((String) first, (String) second, (JSONObject) third);
        }
    }

}
