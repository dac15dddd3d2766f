/*
 * Holds a Function0 and, when invoked, passes it to one of seventeen static methods chosen by
 * lazyIndex. Indexes 0–4 go to DbFrequentOperations, 5 to DbUsers, 6 to Handshake, 7–15 to the
 * server request classes, and any other value to RequestTransfers. invoke does not call
 * innerFunction itself; it only forwards it and returns whatever the chosen method returns. Both
 * fields are fixed at construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.db.DbFrequentOperations;
import com.jalrora.gastosdiarios4.database.db.DbUsers;
import com.jalrora.gastosdiarios4.server.requests.RequestBudgets;
import com.jalrora.gastosdiarios4.server.requests.RequestCurrencies;
import com.jalrora.gastosdiarios4.server.requests.RequestDebts;
import com.jalrora.gastosdiarios4.server.requests.RequestDebtsRecords;
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentOperations;
import com.jalrora.gastosdiarios4.server.requests.RequestGoals;
import com.jalrora.gastosdiarios4.server.requests.RequestGoalsRecords;
import com.jalrora.gastosdiarios4.server.requests.RequestMovements;
import com.jalrora.gastosdiarios4.server.requests.RequestShared;
import com.jalrora.gastosdiarios4.server.requests.RequestTransfers;

import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

/**
 * Fonction de rappel: transmet la fonction interne à une méthode statique choisie par index.
 */
public final class LazyFactoryDispatcher implements Function0 {

    // Sélectionne l'appel selon lazyIndex et retourne son résultat.
    @Override
    public final Object invoke() {
        // Example: new LazyFactoryDispatcher(12, f).invoke() returns RequestGoals.runCallback(f).
        // Indexes 16, 99 or -1 all take the default branch and reach RequestTransfers.runCallback.
        switch (lazyIndex) {
            case 0:
                return DbFrequentOperations.runUpdatePendingCallback(innerFunction);
            case 1:
                return DbFrequentOperations.runUpdateOneCallback(innerFunction);
            case 2:
                return DbFrequentOperations.runExecuteOneCallback(innerFunction);
            case 3:
                return DbFrequentOperations.runExecuteAllCallback(innerFunction);
            case 4:
                return DbFrequentOperations.runInsertPendingCallback(innerFunction);
            case 5:
                return DbUsers.invokeCallback(innerFunction);
            case 6:
                return Handshake.a(innerFunction);
            case 7:
                return RequestBudgets.invokeCallback(innerFunction);
            case 8:
                return RequestCurrencies.invokeDeleteCallback(innerFunction);
            case 9:
                return RequestDebts.invokeDeleteCallback(innerFunction);
            case 10:
                return RequestDebtsRecords.deleteLocalCallback(innerFunction);
            case 11:
                return RequestFrequentOperations.invokeDeleteCallback(innerFunction);
            case 12:
                return RequestGoals.runCallback(innerFunction);
            case 13:
                return RequestGoalsRecords.runCallback(innerFunction);
            case 14:
                return RequestMovements.invokeCallback(innerFunction);
            case 15:
                return RequestShared.onDeleteLocalDone(innerFunction);
            default:
                return RequestTransfers.runCallback(innerFunction);
        }
    }

    public final int lazyIndex;
    /**
     * The same function reference is forwarded on every invoke, so repeated invocations hand over
     * the same object.
     */
    public final Function0 innerFunction;

    /**
     * The index comes first here, whereas the DAO dispatchers take their selector last.
     */
    public LazyFactoryDispatcher(int lazyIndex, Function0 innerFunction) {
        this.lazyIndex = lazyIndex;
        this.innerFunction = innerFunction;
    }
}
