/*
 * Binds a shared-accounts DAO implementation and one shared-account entity into a function of a
 * SQLite connection, so the write waits until a connection is passed in. Code 0 updates, 1 deletes
 * and any other code inserts, each through a static helper that takes the DAO, the entity and the
 * connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount;

import kotlin.jvm.functions.Function1;

public final class SharedAccountWriteFunction implements Function1 {
    public final int operation;
    public final DaoSharedAccounts_Impl impl;
    public final EntitySharedAccount account;

    public SharedAccountWriteFunction(DaoSharedAccounts_Impl daoSharedAccounts_Impl, EntitySharedAccount entitySharedAccount, int i) {
        this.operation = i;
        this.impl = daoSharedAccounts_Impl;
        this.account = entitySharedAccount;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.operation;
        EntitySharedAccount entitySharedAccount = this.account;
        DaoSharedAccounts_Impl daoSharedAccounts_Impl = this.impl;
        // The connection is cast before dispatch, so a wrong argument throws ClassCastException
        // for all three writes.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DaoSharedAccounts_Impl.updateSharedAccount(daoSharedAccounts_Impl, entitySharedAccount, sQLiteConnection);
            case 1:
                return DaoSharedAccounts_Impl.deleteSharedAccount(daoSharedAccounts_Impl, entitySharedAccount, sQLiteConnection);
            // Any code besides 0 and 1 inserts the account, so an unexpected code adds a row.
            default:
                return DaoSharedAccounts_Impl.insertSharedAccount(daoSharedAccounts_Impl, entitySharedAccount, sQLiteConnection);
        }
    }
}
