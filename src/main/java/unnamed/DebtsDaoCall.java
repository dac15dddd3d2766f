/*
 * Function1 that applies a list-level DaoDebts_Impl operation to the list captured at
 * construction, using the SQLiteConnection given to invoke(). Type 0 calls executeDeleteList, 1
 * calls executeUpdateAll, and any other value calls executeInsertAll, and invoke() returns that
 * call's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DebtsDaoCall implements Function1 {
    public final int type;
    public final List list;
    public final DaoDebts_Impl dao;

    public DebtsDaoCall(DaoDebts_Impl daoDebts_Impl, List list, int i) {
        this.type = i;
        this.dao = daoDebts_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        List list = this.list;
        DaoDebts_Impl daoDebts_Impl = this.dao;
        // The argument must be a SQLiteConnection; anything else fails this cast before any DAO
        // call runs.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DaoDebts_Impl.executeDeleteList(daoDebts_Impl, list, sQLiteConnection);
            case 1:
                return DaoDebts_Impl.executeUpdateAll(daoDebts_Impl, list, sQLiteConnection);
            default:
                return DaoDebts_Impl.executeInsertAll(daoDebts_Impl, list, sQLiteConnection);
        }
    }
}
