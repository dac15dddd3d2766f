/*
 * Function1 that DaoUsers_Impl runs against an SQLiteConnection to write a list of users, the kind
 * given at construction choosing between inserting and updating the whole list.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class UserQueryFunction implements Function1 {
    public final int kind;
    public final DaoUsers_Impl dao;
    public final List ids;

    public UserQueryFunction(DaoUsers_Impl impl, List list, int i) {
        this.kind = i;
        this.dao = impl;
        this.ids = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        List ids = this.ids;
        DaoUsers_Impl dao = this.dao;
        // The connection is the function's input, so the list and DAO are bound at construction
        // and the connection is supplied only when the function runs.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        // Kind 0 calls insertAllUsers and any other value calls updateAllUsers, each with the same
        // DAO, list and connection.
        switch (i) {
            case 0:
                return DaoUsers_Impl.insertAllUsers(dao, ids, sQLiteConnection);
            default:
                return DaoUsers_Impl.updateAllUsers(dao, ids, sQLiteConnection);
        }
    }
}
