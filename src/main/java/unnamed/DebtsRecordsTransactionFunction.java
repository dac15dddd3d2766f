/*
 * Applied to an SQLite connection, runs one bulk operation (insert, delete or update) on a list of
 * debt records through DaoDebtsRecords_Impl. The DAO, the records and the index are fixed at
 * construction. The DAO's return value is returned unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DebtsRecordsTransactionFunction implements Function1 {
    public final DaoDebtsRecords_Impl dao;
    public final List records;
    public final int index;

    public DebtsRecordsTransactionFunction(DaoDebtsRecords_Impl dao, List records, int index) {
        this.index = index;
        this.dao = dao;
        this.records = records;
    }

    @Override
    public final Object invoke(Object connection) {
        // 0 inserts, 1 deletes and any other index updates. The argument must be an
        // SQLiteConnection, or the cast throws.
        switch (this.index) {
            case 0:
                return DaoDebtsRecords_Impl.insertAllRecords(this.dao, this.records, (SQLiteConnection) connection);
            case 1:
                return DaoDebtsRecords_Impl.deleteRecords(this.dao, this.records, (SQLiteConnection) connection);
            default:
                return DaoDebtsRecords_Impl.updateRecords(this.dao, this.records, (SQLiteConnection) connection);
        }
    }
}
