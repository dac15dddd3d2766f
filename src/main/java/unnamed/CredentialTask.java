/*
 * A deferred call packaged as a Kotlin Function0. It holds four untyped arguments, and on invoke
 * it casts them to the types one of two static methods needs and returns that method's result.
 * Selector 0 goes to the public-key credential controller; any other value saves currencies
 * through DbUsers.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.jalrora.gastosdiarios4.database.db.DbUsers;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CredentialTask implements Function0 {

    /**
     * Fixed for the life of the instance; chooses the branch taken in invoke.
     */
    public final int selector;
    /**
     * Untyped slots whose types are checked only by the casts in invoke. A wrong argument
     * therefore fails there with ClassCastException, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CredentialTask(int i, Object first, Object second, Object third, Object fourth) {
        this.selector = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        Object fourth = this.fourth;
        switch (i) {
            case 0:
                return CreatePublicKeyCredentialController.k((CreatePublicKeyCredentialController) first, (Exception) second, (Executor) third, (CredentialManagerCallback) fourth);
            default:
                DbUsers dbUsers = (DbUsers) first;
                // fourth is passed on as a Function0 argument after the JSON array and object.
                return DbUsers.saveCurrenciesAndNotify(dbUsers, (JSONArray) second, (JSONObject) third, (Function0) fourth);
        }
    }
}
