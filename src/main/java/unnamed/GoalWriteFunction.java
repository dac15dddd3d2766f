/*
 * Binds a goals DAO implementation and one goal entity into a function of a SQLite connection, so
 * the write runs only when a connection is supplied. Code 0 updates, 1 deletes and any other code
 * inserts the goal, each through a static helper on the DAO implementation.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoGoals_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityGoal;

import kotlin.jvm.functions.Function1;

public final class GoalWriteFunction implements Function1 {
    public final int operation;
    public final DaoGoals_Impl impl;
    public final EntityGoal goal;

    public GoalWriteFunction(DaoGoals_Impl daoGoals_Impl, EntityGoal entityGoal, int i) {
        this.operation = i;
        this.impl = daoGoals_Impl;
        this.goal = entityGoal;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.operation;
        EntityGoal entityGoal = this.goal;
        DaoGoals_Impl daoGoals_Impl = this.impl;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DaoGoals_Impl.updateGoal(daoGoals_Impl, entityGoal, sQLiteConnection);
            case 1:
                return DaoGoals_Impl.deleteGoal(daoGoals_Impl, entityGoal, sQLiteConnection);
            // Any code other than 0 and 1 inserts, so an unexpected code adds a row instead of
            // failing.
            default:
                return DaoGoals_Impl.insertGoal(daoGoals_Impl, entityGoal, sQLiteConnection);
        }
    }
}
