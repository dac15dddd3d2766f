/*
 * Binds a frequent-operations DAO and a list to a batch write that runs on the SQLiteConnection
 * supplied at invoke time. Type 0 inserts the list, 1 updates it, and any other type deletes it.
 * Only the list reference is stored, so the DAO receives the list's contents as they are at invoke
 * time.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FrequentOperationsCall implements Function1 {
    public final int type;
    public final DaoFrequentOperations_Impl dao;
    public final List list;

    public FrequentOperationsCall(DaoFrequentOperations_Impl daoFrequentOperations_Impl, List list, int i) {
        this.type = i;
        this.dao = daoFrequentOperations_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        List list = this.list;
        DaoFrequentOperations_Impl daoFrequentOperations_Impl = this.dao;
        // The cast runs before the switch, so an argument that is not a connection throws
        // ClassCastException whatever the type.
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DaoFrequentOperations_Impl.insertAllOperations(daoFrequentOperations_Impl, list, _connection);
            case 1:
                return DaoFrequentOperations_Impl.updateAllOperations(daoFrequentOperations_Impl, list, _connection);
            default:
                return DaoFrequentOperations_Impl.deleteOperations(daoFrequentOperations_Impl, list, _connection);
        }
    }
}
