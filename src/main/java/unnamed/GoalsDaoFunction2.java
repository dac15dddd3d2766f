/*
 * Pairs a DaoGoals_Impl with a list of goals so that a batch insert, delete or update can run
 * later on a Room connection. invoke casts its argument to the connection and passes the DAO, the
 * list and the connection to the static DaoGoals_Impl method chosen by the stored integer,
 * returning that method's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoGoals_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class GoalsDaoFunction2 implements Function1 {
    // chooses which list operation runs on the connection
    public final int selector;
    public final DaoGoals_Impl dao;
    /**
     * The list is kept by reference; changes made to it before invoke runs will be seen by the DAO
     * call.
     */
    public final List goals;

    public GoalsDaoFunction2(DaoGoals_Impl daoGoals_Impl, List list, int i) {
        this.selector = i;
        this.dao = daoGoals_Impl;
        this.goals = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int selector = this.selector;
        DaoGoals_Impl daoGoals_Impl = this.dao;
        List list = this.goals;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Only 0 and 1 are matched exactly; 2 and any other value perform the update.
        switch (selector) {
            case 0:
                return DaoGoals_Impl.insertGoalList(daoGoals_Impl, list, connection);
            case 1:
                return DaoGoals_Impl.deleteGoalList(daoGoals_Impl, list, connection);
            default:
                return DaoGoals_Impl.updateGoalList(daoGoals_Impl, list, connection);
        }
    }
}
