/*
 * Runs one write of an EntityFrequentOperation on the SQLiteConnection passed to invoke, using the
 * DAO and entity captured at construction. Code 0 inserts, code 1 updates and any other code
 * deletes. The chosen DaoFrequentOperations_Impl helper's result is returned unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation;

import kotlin.jvm.functions.Function1;

public final class FrequentOperationDaoFunction implements Function1 {
    public final int type;
    public final DaoFrequentOperations_Impl dao;
    public final EntityFrequentOperation entityFrequentOperation;

    public FrequentOperationDaoFunction(DaoFrequentOperations_Impl dao, EntityFrequentOperation entityFrequentOperation, int i) {
        this.type = i;
        this.dao = dao;
        this.entityFrequentOperation = entityFrequentOperation;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        EntityFrequentOperation entityFrequentOperation = this.entityFrequentOperation;
        DaoFrequentOperations_Impl dao = this.dao;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // The order differs from the account DAO function, where 1 deletes and the default
        // updates. Here 1 updates and the default deletes, so codes cannot be copied between the
        // two classes.
        switch (type) {
            case 0:
                return DaoFrequentOperations_Impl.insertOnConnection(dao, entityFrequentOperation, connection);
            case 1:
                return DaoFrequentOperations_Impl.updateOnConnection(dao, entityFrequentOperation, connection);
            default:
                return DaoFrequentOperations_Impl.deleteOnConnection(dao, entityFrequentOperation, connection);
        }
    }
}
