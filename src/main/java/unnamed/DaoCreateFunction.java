/*
 * Wraps one of thirty fixed Room DAO statement bodies as a Kotlin Function1 over an
 * SQLiteConnection, so a DAO can hand the body to code that runs it on a connection. The only
 * state is the mode, so an instance built for a mode always runs the same statement and can be
 * reused. The targets live in DaoDebtsRecords_Impl, DaoDebts_Impl, DaoFrequentOperations_Impl and,
 * for the fallback, DaoGoalsRecords_Impl.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoCreateFunction implements Function1 {
    public final int mode;
    public DaoCreateFunction(int i) {
        this.mode = i;
    }

    /**
     * The argument is cast to SQLiteConnection in every branch, so any other type throws
     * ClassCastException before the statement runs.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Modes 0–8 target debt records, 9–18 debts and 19–28 frequent operations. Any other
        // value, including negatives and numbers above 28, runs the goals records pending count.
        // Mode numbers do not follow the lambda suffixes, so look a case up by its number here.
        switch (this.mode) {
            case 0:
                // The debt records modes cover the update and insert sync lists, confirmed and
                // pending counts, sync preparation, deleting all rows, deleting rows with a null
                // user, all rows and the largest primary key.
                return DaoDebtsRecords_Impl.queryListSyncUpdate$lambda$18((SQLiteConnection) obj);
            case 1:
                return DaoDebtsRecords_Impl.deleteAllRecords$lambda$10((SQLiteConnection) obj);
            case 2:
                return DaoDebtsRecords_Impl.countSyncConfirmed$lambda$4((SQLiteConnection) obj);
            case 3:
                return DaoDebtsRecords_Impl.prepareForSync$lambda$9((SQLiteConnection) obj);
            case 4:
                return DaoDebtsRecords_Impl.countSyncPending$lambda$6((SQLiteConnection) obj);
            case 5:
                return DaoDebtsRecords_Impl.queryAllRecords$lambda$2((SQLiteConnection) obj);
            case 6:
                return DaoDebtsRecords_Impl.queryPkMax$lambda$3((SQLiteConnection) obj);
            case 7:
                return DaoDebtsRecords_Impl.deleteWithNullUser$lambda$8((SQLiteConnection) obj);
            case 8:
                return DaoDebtsRecords_Impl.queryListSyncInsert$lambda$15((SQLiteConnection) obj);
            case 9:
                // The debts DAO gets a matching set of modes through 18, plus a plain row count at
                // mode 9.
                return DaoDebts_Impl.queryCount$lambda$26((SQLiteConnection) obj);
            case 10:
                return DaoDebts_Impl.queryCountSyncConfirmed$lambda$25((SQLiteConnection) obj);
            case 11:
                return DaoDebts_Impl.executeDeleteWithFkUserNull$lambda$21((SQLiteConnection) obj);
            case 12:
                return DaoDebts_Impl.queryCountSyncPending$lambda$24((SQLiteConnection) obj);
            case 13:
                return DaoDebts_Impl.queryAll$lambda$7((SQLiteConnection) obj);
            case 14:
                return DaoDebts_Impl.queryPkMax$lambda$20((SQLiteConnection) obj);
            case 15:
                return DaoDebts_Impl.queryListSyncInsert$lambda$19((SQLiteConnection) obj);
            case 16:
                return DaoDebts_Impl.queryListSyncUpdate$lambda$17((SQLiteConnection) obj);
            case 17:
                return DaoDebts_Impl.executePrepareToSync$lambda$22((SQLiteConnection) obj);
            case 18:
                return DaoDebts_Impl.executeDeleteAll$lambda$23((SQLiteConnection) obj);
            case 19:
                // The frequent operations modes cover the same kinds of statement and add a query
                // for the last operation at mode 24.
                return DaoFrequentOperations_Impl.queryCountSyncConfirmed$lambda$16((SQLiteConnection) obj);
            case 20:
                return DaoFrequentOperations_Impl.markAllForSync$lambda$13((SQLiteConnection) obj);
            case 21:
                return DaoFrequentOperations_Impl.queryListSyncInsert$lambda$20((SQLiteConnection) obj);
            case 22:
                return DaoFrequentOperations_Impl.queryListSyncUpdate$lambda$18((SQLiteConnection) obj);
            case 23:
                return DaoFrequentOperations_Impl.queryPkMax$lambda$3((SQLiteConnection) obj);
            case 24:
                return DaoFrequentOperations_Impl.queryLastOperation$lambda$9((SQLiteConnection) obj);
            case 25:
                return DaoFrequentOperations_Impl.deleteEverything$lambda$10((SQLiteConnection) obj);
            case 26:
                return DaoFrequentOperations_Impl.deleteWithNullUser$lambda$14((SQLiteConnection) obj);
            case 27:
                return DaoFrequentOperations_Impl.queryAllOperations$lambda$4((SQLiteConnection) obj);
            case 28:
                return DaoFrequentOperations_Impl.queryCountSyncPending$lambda$15((SQLiteConnection) obj);
            // Through this class, this pending count is the only reachable DaoGoalsRecords_Impl
            // statement.
            default:
                return DaoGoalsRecords_Impl.countPending$lambda$30((SQLiteConnection) obj);
        }
    }
}
