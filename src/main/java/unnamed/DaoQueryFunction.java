/*
 * Bundles the arguments of one Room DAO query so it can run later on an SQLiteConnection. invoke
 * receives the connection and passes it, with the stored key and optional id, to a budgets or
 * categories DAO method.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoQueryFunction implements Function1 {
    public final int type;
    public final Integer optionalId;
    public final int key;

    public DaoQueryFunction(int key, int type, Integer optionalId) {
        this.type = type;
        this.optionalId = optionalId;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // Type 0 selects the budgets query; every other type goes to the categories lookup.
        switch (this.type) {
            case 0:
                return DaoBudgets_Impl.runListBySubscriptionAndPeriod(this.optionalId, this.key, (SQLiteConnection) connection);
            default:
                return DaoCategories_Impl.getByPkAndDeletedCall(this.optionalId, this.key, (SQLiteConnection) connection);
        }
    }
}
