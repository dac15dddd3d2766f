/*
 * Packs thirty argument-free queries and updates from four DAO implementations, covering goal
 * records, goals, marked-for-delete rows and movements, into one Kotlin function type that takes
 * an SQLite connection. The only state is kind, which picks both the DAO and the operation, so a
 * single instance can be reused on any connection supplied at call time. The result is whatever
 * the selected DAO method returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoals_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

public final class GoalsDaoFunction implements Function1 {
    // Selects which DAO query invoke() runs on the given connection.
    public final int kind;

    /**
     * Kind is not validated; any value outside the listed cases is resolved by the default branch
     * in invoke().
     */
    public GoalsDaoFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cast once before the switch, so a wrong argument type fails before any DAO call,
        // whatever the kind.
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Kinds are grouped by DAO: 0 to 7 goal records, 8 to 17 goals, 18 to 21
        // marked-for-delete, and 22 to 28 plus every other value movements. Example: kind 9
        // returns the goals DAO's queryCountSyncPending result, while kind 29 and kind 100 both
        // run deleteAll2.
        switch (this.kind) {
            case 0:
                return DaoGoalsRecords_Impl.queryPendingUpdates(connection);
            case 1:
                return DaoGoalsRecords_Impl.queryAllRecords(connection);
            case 2:
                return DaoGoalsRecords_Impl.queryMaxPk(connection);
            case 3:
                return DaoGoalsRecords_Impl.countConfirmed(connection);
            case 4:
                return DaoGoalsRecords_Impl.queryPendingInserts(connection);
            case 5:
                return DaoGoalsRecords_Impl.markAllPending(connection);
            case 6:
                return DaoGoalsRecords_Impl.deleteOrphans(connection);
            case 7:
                return DaoGoalsRecords_Impl.deleteEverything(connection);
            case 8:
                return DaoGoals_Impl.queryListSyncUpdate(connection);
            case 9:
                return DaoGoals_Impl.queryCountSyncPending(connection);
            case 10:
                return DaoGoals_Impl.queryPkMax(connection);
            case 11:
                return DaoGoals_Impl.queryListSyncInsert(connection);
            case 12:
                return DaoGoals_Impl.queryCountSyncConfirmed(connection);
            case 13:
                return DaoGoals_Impl.queryCount(connection);
            case 14:
                return DaoGoals_Impl.deleteWithoutUser(connection);
            case 15:
                return DaoGoals_Impl.deleteAllRows(connection);
            case 16:
                return DaoGoals_Impl.markPendingSync(connection);
            case 17:
                return DaoGoals_Impl.queryAllGoals(connection);
            case 18:
                return DaoMarkedForDelete_Impl.runDeleteAll(connection);
            case 19:
                return DaoMarkedForDelete_Impl.queryCountSyncConfirmed(connection);
            case 20:
                return DaoMarkedForDelete_Impl.queryListSyncDelete(connection);
            case 21:
                return DaoMarkedForDelete_Impl.queryCountSyncPending(connection);
            case 22:
                return DaoMovements_Impl.listPendingTransferUpdate2(connection);
            case 23:
                return DaoMovements_Impl.getMax(connection);
            case 24:
                return DaoMovements_Impl.getAll2(connection);
            case 25:
                return DaoMovements_Impl.getPkMax2(connection);
            case 26:
                return DaoMovements_Impl.getListSyncInsert2(connection);
            case 27:
                return DaoMovements_Impl.clearFkUserNull(connection);
            case 28:
                return DaoMovements_Impl.getCount2(connection);
            default:
                return DaoMovements_Impl.deleteAll2(connection);
        }
    }
}
