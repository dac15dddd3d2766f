/*
 * Kotlin function that runs a batch write for a fixed list of movements through DaoMovements_Impl
 * on the SQLite connection given as its argument.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DaoMovementsFunction1 implements Function1 {
    public final DaoMovements_Impl dao;
    public final List list;

    public final int id;

    @Override
    public final Object invoke(Object p0) {
        // Id 0 inserts, 1 updates and any other id deletes; the whole list goes to the chosen
        // method, and a non-connection argument throws ClassCastException.
        switch (this.id) {
            case 0:
                return DaoMovements_Impl.insertAll2(this.dao, this.list, (SQLiteConnection) p0);
            case 1:
                return DaoMovements_Impl.runUpdateAll(this.dao, this.list, (SQLiteConnection) p0);
            default:
                return DaoMovements_Impl.deleteMultiple(this.dao, this.list, (SQLiteConnection) p0);
        }
    }

    public DaoMovementsFunction1(DaoMovements_Impl daoMovements_Impl, List list, int i) {
        this.id = i;
        this.dao = daoMovements_Impl;
        this.list = list;
    }
}
