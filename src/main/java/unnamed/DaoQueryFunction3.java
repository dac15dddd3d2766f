/*
 * Function that runs a duplicate check on a SQLite connection against either the categories DAO or
 * the debts DAO. It uses an Integer, a String and an int captured at construction, and the
 * connection arrives as the function's argument.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoQueryFunction3 implements Function1 {
    public final int selector;
    public final Integer integerArg;
    public final String stringArg;
    public final int intArg;

    /**
     * The Integer-first overload sets selector 1, the debts branch. The constructor's parameter
     * order alone decides which DAO is queried.
     */
    public DaoQueryFunction3(Integer num, String str, int i) {
        this.selector = 1;
        this.integerArg = num;
        this.stringArg = str;
        this.intArg = i;
    }

    /**
     * The String-first overload sets selector 0, the categories branch.
     */
    public DaoQueryFunction3(String str, Integer num, int i) {
        this.selector = 0;
        this.stringArg = str;
        this.integerArg = num;
        this.intArg = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        int intValue = this.intArg;
        String str = this.stringArg;
        Integer num = this.integerArg;
        // Both branches pass the captured values in the same order (Integer, String, int),
        // followed by the connection, and return the DAO's result directly.
        switch (i) {
            case 0:
                SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
                return DaoCategories_Impl.queryDuplicate(num, str, intValue, sQLiteConnection);
            default:
                SQLiteConnection connection = (SQLiteConnection) obj;
                return DaoDebts_Impl.queryDuplicate(num, str, intValue, connection);
        }
    }
}
