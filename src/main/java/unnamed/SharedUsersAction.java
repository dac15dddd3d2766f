/*
 * Function1 run with an open SQLite connection. It writes the captured list through
 * DaoSharedBetweenUsers_Impl, using batch insert for type 0 and batch update for other types.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SharedUsersAction implements Function1 {
    public final int type;

    public final DaoSharedBetweenUsers_Impl dao;

    public final List list;

    public SharedUsersAction(DaoSharedBetweenUsers_Impl daoSharedBetweenUsers_Impl, List list, int type) {
        this.type = type;
        this.dao = daoSharedBetweenUsers_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The connection comes from the caller, so both operations run on the connection that the
        // Function1 receives.
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Reads the field directly. Any nonzero value, such as 1, updates.
        switch (type) {
            case 0:
                return DaoSharedBetweenUsers_Impl.callInsertAll(this.dao, this.list, connection);
            default:
                return DaoSharedBetweenUsers_Impl.callUpdateAll(this.dao, this.list, connection);
        }
    }
}
