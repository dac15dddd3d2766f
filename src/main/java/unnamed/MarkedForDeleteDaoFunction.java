/*
 * Performs one write for an EntityDeleted row on the SQLite connection passed to invoke. The DAO,
 * entity and operation are captured up front, so the work can run later on whatever connection the
 * caller provides.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted;

import kotlin.jvm.functions.Function1;

public final class MarkedForDeleteDaoFunction implements Function1 {

    public final int kind;
    public final DaoMarkedForDelete_Impl dao;
    public final EntityDeleted entity;

    public MarkedForDeleteDaoFunction(DaoMarkedForDelete_Impl dao, EntityDeleted entity, int kind) {
        this.kind      = kind;
        this.dao    = dao;
        this.entity = entity;

    }

    @Override public final Object invoke(Object obj) {
        int kind = this.kind;
        EntityDeleted entity = this.entity;
        DaoMarkedForDelete_Impl dao = this.dao;
        SQLiteConnection conn = (SQLiteConnection) obj;
        // Unlike BudgetDaoFunction, where 0 inserts, here kind 0 deletes and 1 updates; any other
        // value inserts.
        switch (kind) {
            case 0:
                return DaoMarkedForDelete_Impl.runDelete(dao,
                        entity, conn);
            case 1:
                return DaoMarkedForDelete_Impl.runUpdate(dao,
                        entity, conn);
            default:
                return DaoMarkedForDelete_Impl.runInsert(dao,
                        entity, conn);
        }
    }

}
