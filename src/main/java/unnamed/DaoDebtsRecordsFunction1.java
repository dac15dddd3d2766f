/*
 * Kotlin function that applies one write to a fixed debt record through DaoDebtsRecords_Impl,
 * taking the SQLite connection as its argument at call time. The dao, record and id are fixed at
 * construction, so one instance can be run against whatever connection the caller supplies.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord;

import kotlin.jvm.functions.Function1;

public final class DaoDebtsRecordsFunction1 implements Function1 {
    public final DaoDebtsRecords_Impl dao;
    public final EntityDebtRecord record;

    public final int id;

    @Override
    public final Object invoke(Object p0) {
        // Id 0 updates, 1 deletes, and any other value inserts.
        switch (this.id) {
            case 0:
                return DaoDebtsRecords_Impl.updateRecord(this.dao, this.record, (SQLiteConnection) p0);
            case 1:
                return DaoDebtsRecords_Impl.deleteRecord(this.dao, this.record, (SQLiteConnection) p0);
            default:
                return DaoDebtsRecords_Impl.insertRecord(this.dao, this.record, (SQLiteConnection) p0);
        }
    }

    public DaoDebtsRecordsFunction1(DaoDebtsRecords_Impl daoDebtsRecords_Impl, EntityDebtRecord entityDebtRecord, int i) {
        this.id = i;
        this.dao = daoDebtsRecords_Impl;
        this.record = entityDebtRecord;
    }
}
