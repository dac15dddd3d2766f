/*
 * Binds a goal-record DAO and one record into a Kotlin function of a SQLite connection, so an
 * update, insert or delete can run later on the connection the caller supplies. The action code
 * picks which of the three runs.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord;

import kotlin.jvm.functions.Function1;

public final class GoalRecordQueryFunction implements Function1 {
    public final DaoGoalsRecords_Impl dao;
    public final EntityGoalRecord record;
    public final int action;

    public GoalRecordQueryFunction(DaoGoalsRecords_Impl daoGoalsRecords_Impl, EntityGoalRecord entityGoalRecord, int i) {
        this.action = i;
        this.dao = daoGoalsRecords_Impl;
        this.record = entityGoalRecord;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Code 0 updates and 1 inserts. Every other code deletes, so an unexpected code removes
        // the record instead of failing.
        switch (this.action) {
            case 0:
                return DaoGoalsRecords_Impl.callUpdate(this.dao, this.record, (SQLiteConnection) obj);
            case 1:
                return DaoGoalsRecords_Impl.callInsert(this.dao, this.record, (SQLiteConnection) obj);
            default:
                return DaoGoalsRecords_Impl.callDelete(this.dao, this.record, (SQLiteConnection) obj);
        }
    }
}
