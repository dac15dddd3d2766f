/*
 * Function1 run against an open SQLite connection. It applies one batch operation on the captured
 * list through DaoMarkedForDelete_Impl: delete, insert or update.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MarkedDeleteAction implements Function1 {
    /**
     * 0 is delete, 1 is insert, and any other value, such as 2, is update.
     */
    public final int type;

    public final DaoMarkedForDelete_Impl dao;

    public final List list;

    public MarkedDeleteAction(DaoMarkedForDelete_Impl daoMarkedForDelete_Impl, List list, int type) {
        this.type = type;
        this.dao = daoMarkedForDelete_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        List list = this.list;
        DaoMarkedForDelete_Impl daoMarkedForDelete_Impl = this.dao;
        // The connection arrives as the Function1 argument, so the caller supplies it and the list
        // is processed on that connection.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (type) {
            case 0:
                return DaoMarkedForDelete_Impl.runDeleteAllList(daoMarkedForDelete_Impl, list, connection);
            case 1:
                return DaoMarkedForDelete_Impl.runInsertAll(daoMarkedForDelete_Impl, list, connection);
            default:
                return DaoMarkedForDelete_Impl.runUpdateAll(daoMarkedForDelete_Impl, list, connection);
        }
    }
}
