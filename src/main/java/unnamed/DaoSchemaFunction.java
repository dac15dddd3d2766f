/*
 * Wraps one of thirty parameterless DAO queries as a function of a SQLite connection, so it can be
 * passed to code that supplies the connection later. The constructor's code picks the query. Codes
 * 0 to 4 target accounts, 5 to 13 budgets, 14 cards and 15 to 24 categories. Codes 25 to 28 and
 * every other value target currencies. The caller gets back whatever the chosen static DAO method
 * returns, typed as Object.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoSchemaFunction implements Function1 {
    /**
     * Fixed for the object's lifetime; one instance always runs the same query, however many
     * connections it is given.
     */
    public final int operation;

    public DaoSchemaFunction(int i) {
        this.operation = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.operation;
        // The cast runs before dispatch, so an argument that is not a SQLiteConnection throws
        // ClassCastException for every code.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            // Budgets, categories and currencies each expose a similar set of queries
            // (sync-confirmed and sync-pending counts, max primary key, delete all rows). The code
            // alone, not the kind of query, decides which table is touched, so codes must not be
            // shifted.
            case 0:
                return DaoAccounts_Impl.countSyncConfirmedRows(sQLiteConnection);
            case 1:
                return DaoAccounts_Impl.markAllVisibleSelected(sQLiteConnection);
            case 2:
                return DaoAccounts_Impl.countSyncPendingRows(sQLiteConnection);
            case 3:
                return DaoAccounts_Impl.queryPendingInserts(sQLiteConnection);
            case 4:
                return DaoAccounts_Impl.queryAllSorted(sQLiteConnection);
            // Budget codes start here; for example code 9 returns the budgets' primary-key maximum
            // and code 10 deletes all budget rows.
            case 5:
                return DaoBudgets_Impl.execDeleteWithFkUserNull(sQLiteConnection);
            case 6:
                return DaoBudgets_Impl.execCount(sQLiteConnection);
            case 7:
                return DaoBudgets_Impl.execListSyncUpdate(sQLiteConnection);
            case 8:
                return DaoBudgets_Impl.execCountSyncConfirmed(sQLiteConnection);
            case 9:
                return DaoBudgets_Impl.execPkMax(sQLiteConnection);
            case 10:
                return DaoBudgets_Impl.execDeleteAllRows(sQLiteConnection);
            case 11:
                return DaoBudgets_Impl.execCountSyncPending(sQLiteConnection);
            case 12:
                return DaoBudgets_Impl.execListSyncInsert(sQLiteConnection);
            case 13:
                return DaoBudgets_Impl.execListAll(sQLiteConnection);
            // Cards have a single query here, so 14 is the only card code.
            case 14:
                return DaoCards_Impl.queryAllCards(sQLiteConnection);
            case 15:
                return DaoCategories_Impl.queryAllCategories(sQLiteConnection);
            case 16:
                return DaoCategories_Impl.queryCategoriesSyncInsert(sQLiteConnection);
            case 17:
                return DaoCategories_Impl.queryCategoriesSyncUpdate(sQLiteConnection);
            case 18:
                return DaoCategories_Impl.countCategories(sQLiteConnection);
            case 19:
                return DaoCategories_Impl.countCategoriesSyncConfirmed(sQLiteConnection);
            case 20:
                return DaoCategories_Impl.countCategoriesSyncPending(sQLiteConnection);
            case 21:
                return DaoCategories_Impl.queryCategoryPkMax(sQLiteConnection);
            case 22:
                return DaoCategories_Impl.deleteAllCategories(sQLiteConnection);
            case 23:
                return DaoCategories_Impl.deleteCategoriesWithoutUser(sQLiteConnection);
            case 24:
                return DaoCategories_Impl.queryVisibleCategories(sQLiteConnection);
            case 25:
                return DaoCurrencies_Impl.queryPkMax(sQLiteConnection);
            case 26:
                return DaoCurrencies_Impl.deleteAllRows(sQLiteConnection);
            case 27:
                return DaoCurrencies_Impl.countSyncConfirmed(sQLiteConnection);
            case 28:
                return DaoCurrencies_Impl.countSyncPending(sQLiteConnection);
            // Any code outside 0 to 28, for example 29 or -1, returns all currency rows.
            default:
                return DaoCurrencies_Impl.getAllRows(sQLiteConnection);
        }
    }
}
