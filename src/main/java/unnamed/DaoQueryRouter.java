/*
 * Kotlin one-argument function that binds a statement string and a list before a database
 * connection exists, then runs one of twenty DAO helpers when invoke receives that
 * SQLiteConnection. classId picks the helper. The string and list are passed unchanged, and
 * whatever the helper returns becomes the result. Every branch takes the same three inputs, so a
 * new helper with that signature only needs a new case.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoals_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DaoQueryRouter implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 through 18 have their own case, and every other
     * value, including 19, runs DaoSubscriptions_Impl.getListByFkSubscriptionStep.
     */
    public final int classId;
    /**
     * Statement text handed unchanged as the first argument to every helper.
     */
    public final String first;
    /**
     * Raw list handed as the second argument; its element type is not checked here, so the chosen
     * helper decides what it must contain.
     */
    public final List second;

    /**
     * The constructor takes the text, then the branch number, then the list, so callers put the
     * number in the middle.
     */
    public DaoQueryRouter(String str, int i, List list) {
        this.classId = i;
        this.first = str;
        this.second = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // Each branch casts p0 to SQLiteConnection, so invoking with any other argument throws
        // ClassCastException.
        switch (this.classId) {
            case 0:
                return DaoAccounts_Impl.queryAccountsBySql((String) this.first, this.second, (SQLiteConnection) p0);
            case 1:
                return DaoAccounts_Impl.queryAccountsBySql2((String) this.first, this.second, (SQLiteConnection) p0);
            case 2:
                return DaoBudgets_Impl.execDeleteByIdList((String) this.first, this.second, (SQLiteConnection) p0);
            case 3:
                return DaoBudgets_Impl.execListByIdList((String) this.first, this.second, (SQLiteConnection) p0);
            case 4:
                return DaoCategories_Impl.queryCategoriesBySql((String) this.first, this.second, (SQLiteConnection) p0);
            case 5:
                return DaoCategories_Impl.queryCategoriesBySql2((String) this.first, this.second, (SQLiteConnection) p0);
            case 6:
                return DaoDebtsRecords_Impl.queryListWithSql((String) this.first, this.second, (SQLiteConnection) p0);
            case 7:
                return DaoDebts_Impl.queryDebtsBySql((String) this.first, this.second, (SQLiteConnection) p0);
            case 8:
                return DaoFrequentOperations_Impl.queryByIds((String) this.first, this.second, (SQLiteConnection) p0);
            case 9:
                return DaoGoalsRecords_Impl.queryRaw((String) this.first, this.second, (SQLiteConnection) p0);
            case 10:
                return DaoGoals_Impl.deleteInList((String) this.first, this.second, (SQLiteConnection) p0);
            case 11:
                return DaoMovements_Impl.getListByPkMovements2((String) this.first, this.second, (SQLiteConnection) p0);
            case 12:
                return DaoMovements_Impl.distinctYears((String) this.first, this.second, (SQLiteConnection) p0);
            case 13:
                return DaoMovements_Impl.listWithFilter((String) this.first, this.second, (SQLiteConnection) p0);
            case 14:
                return DaoPictures_Impl.deleteIn((String) this.first, this.second, (SQLiteConnection) p0);
            case 15:
                return DaoPictures_Impl.queryNamesIn((String) this.first, this.second, (SQLiteConnection) p0);
            case 16:
                return DaoSharedAccounts_Impl.querySharedAccountsBySql((String) this.first, this.second, (SQLiteConnection) p0);
            case 17:
                return DaoSubcategories_Impl.runGetListSyncUpdateIn((String) this.first, this.second, (SQLiteConnection) p0);
            case 18:
                return DaoSubcategories_Impl.getListRaw((String) this.first, this.second, (SQLiteConnection) p0);
            // The default also catches out-of-range ids such as 25 or -1, which run this lookup
            // rather than failing.
            default:
                return DaoSubscriptions_Impl.getListByFkSubscriptionStep((String) this.first, this.second, (SQLiteConnection) p0);
        }
    }
}
