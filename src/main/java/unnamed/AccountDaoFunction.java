/*
 * Adapts one account write to a Kotlin one-argument function that receives a SQLiteConnection. The
 * constructor fixes the DAO, the entity and a code that picks the write: 0 insert, 1 delete, any
 * other value update. invoke passes all three, plus the connection, to the matching static helper
 * on DaoAccounts_Impl and returns that helper's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;

import kotlin.jvm.functions.Function1;

public final class AccountDaoFunction implements Function1 {
    public final int type;
    public final DaoAccounts_Impl dao;
    public final EntityAccount entityAccount;

    public AccountDaoFunction(DaoAccounts_Impl dao, EntityAccount entityAccount, int i) {
        this.type = i;
        this.dao = dao;
        this.entityAccount = entityAccount;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        EntityAccount entityAccount = this.entityAccount;
        DaoAccounts_Impl dao = this.dao;
        // The cast is unchecked, so an argument that is not a SQLiteConnection throws
        // ClassCastException before any DAO code runs.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (type) {
            case 0:
                return DaoAccounts_Impl.insertOnConnection(dao, entityAccount, connection);
            case 1:
                return DaoAccounts_Impl.deleteOnConnection(dao, entityAccount, connection);
            // Every code other than 0 or 1, negatives included, falls through to the update
            // helper.
            default:
                return DaoAccounts_Impl.updateOnConnection(dao, entityAccount, connection);
        }
    }
}
