/*
 * Runs one budget write on the SQLite connection it is invoked with. The DAO, entity and operation
 * kind are captured at construction, so the work can be deferred until a connection is supplied.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityBudget;

import kotlin.jvm.functions.Function1;

public final class BudgetDaoFunction implements Function1 {

    public final int kind;
    public final DaoBudgets_Impl dao;
    public final EntityBudget budget;

    public BudgetDaoFunction(DaoBudgets_Impl dao, EntityBudget budget, int kind) {
        this.kind      = kind;
        this.dao    = dao;
        this.budget = budget;

    }

    @Override public final Object invoke(Object obj) {
        SQLiteConnection conn = (SQLiteConnection) obj;
        // Kind 0 inserts and 1 updates; any other value, such as 2 or -1, deletes.
        switch (kind) {
            case 0:
                return DaoBudgets_Impl.runInsert(dao,
                        budget, conn);
            case 1:
                return DaoBudgets_Impl.runUpdate(dao,
                        budget, conn);
            default:
                return DaoBudgets_Impl.runDelete(dao,
                        budget, conn);
        }
    }

}
