/*
 * Defers a batch write of shared accounts until a SQLiteConnection is supplied. invoke passes the
 * DAO, the stored list and the connection to the insert, update or delete method chosen by type.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SharedAccountsDaoFunction implements Function1 {
    public final int type;
    public final DaoSharedAccounts_Impl dao;
    public final List list;

    public SharedAccountsDaoFunction(DaoSharedAccounts_Impl dao, List list, int type) {
        this.type = type;
        this.dao = dao;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // Type 0 inserts and 1 updates. Any other value calls deleteList, so an unexpected code
        // deletes rather than fails.
        switch (this.type) {
            case 0:
                return DaoSharedAccounts_Impl.insertList(this.dao, this.list, (SQLiteConnection) connection);
            case 1:
                return DaoSharedAccounts_Impl.updateList(this.dao, this.list, (SQLiteConnection) connection);
            default:
                return DaoSharedAccounts_Impl.deleteList(this.dao, this.list, (SQLiteConnection) connection);
        }
    }
}
