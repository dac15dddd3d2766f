/*
 * Runs one write for an EntitySharedBetweenUsers row on the SQLite connection it receives, with
 * the DAO, entity and operation fixed at construction.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers;

import kotlin.jvm.functions.Function1;

public final class SharedBetweenUsersDaoFunction implements Function1 {

    public final int kind;
    public final DaoSharedBetweenUsers_Impl dao;
    public final EntitySharedBetweenUsers entity;

    public SharedBetweenUsersDaoFunction(DaoSharedBetweenUsers_Impl dao, EntitySharedBetweenUsers entity, int kind) {
        this.kind      = kind;
        this.dao    = dao;
        this.entity = entity;

    }

    @Override public final Object invoke(Object obj) {
        // The cast throws ClassCastException if invoke receives anything other than a
        // SQLiteConnection or null.
        SQLiteConnection conn = (SQLiteConnection) obj;
        // Kind 0 updates and 1 deletes; any other value inserts, each through the call-prefixed
        // DAO helpers.
        switch (kind) {
            case 0:
                return DaoSharedBetweenUsers_Impl.callUpdate(dao,
                        entity, conn);
            case 1:
                return DaoSharedBetweenUsers_Impl.callDelete(dao,
                        entity, conn);
            default:
                return DaoSharedBetweenUsers_Impl.callInsert(dao,
                        entity, conn);
        }
    }

}
