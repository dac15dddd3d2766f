/*
 * Binds a goals-records DAO and a list of records into a Function1. Given an SQLiteConnection, it
 * runs one bulk operation on all the records and returns whatever the DAO call returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GoalsRecordsTransaction implements Function1 {
    public final int kind;
    public final DaoGoalsRecords_Impl dao;
    /**
     * The list is held by reference rather than copied, so records added or removed before invoke
     * are included in the operation.
     */
    public final List records;

    public GoalsRecordsTransaction(DaoGoalsRecords_Impl daoGoalsRecords_Impl, List list, int i) {
        this.kind = i;
        this.dao = daoGoalsRecords_Impl;
        this.records = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so a non-connection argument fails for every kind
        // before any DAO call.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        // Kind 0 updates (updateAll), 1 deletes (deleteAll), and any other kind inserts (insertAll).
        switch (this.kind) {
            case 0:
                return DaoGoalsRecords_Impl.callUpdateAll(this.dao, this.records, sQLiteConnection);
            case 1:
                return DaoGoalsRecords_Impl.callDeleteAll(this.dao, this.records, sQLiteConnection);
            default:
                return DaoGoalsRecords_Impl.callInsertAll(this.dao, this.records, sQLiteConnection);
        }
    }
}
