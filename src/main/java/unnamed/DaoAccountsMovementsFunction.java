/*
 * Captures a SQL string and query arguments so the query can run later. The SQLiteConnection
 * arrives as the Function1 argument. Kind 0 runs the accounts duplicate query with Integer
 * arguments. Any other kind runs the movements list-with-transfers query with List arguments.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DaoAccountsMovementsFunction implements Function1 {
    public final int kind;
    public final Object firstArg;
    public final String sql;
    public final Object secondArg;
    public final int intArg;

    /**
     * Constructor order is intArg, kind, firstArg, secondArg, sql. The two Object arguments are
     * cast only in invoke, so passing a List for kind 0 fails with ClassCastException when the
     * query runs, not here.
     */
    public DaoAccountsMovementsFunction(int i, int i2, Object obj, Object obj2, String str) {
        this.kind = i2;
        this.sql = str;
        this.firstArg = obj;
        this.intArg = i;
        this.secondArg = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.secondArg;
        int i2 = this.intArg;
        Object obj3 = this.firstArg;
        String str = this.sql;
        switch (i) {
            case 0:
                return DaoAccounts_Impl.queryDuplicates(str, (Integer) obj3, i2, (Integer) obj2, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.getListWithTransfers(str, (List) obj3, i2, (List) obj2, (SQLiteConnection) obj);
        }
    }
}
