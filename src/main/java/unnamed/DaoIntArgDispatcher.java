/*
 * Binds one Integer argument to one of thirty DAO methods and runs it when invoked with a
 * SQLiteConnection. daoSelector picks the target: 0–11 are DaoAccounts_Impl, 12–15
 * DaoBudgets_Impl, 16 DaoCards_Impl, 17–21 DaoCategories_Impl, 22–23 DaoCurrencies_Impl, 24–27
 * DaoDebtsRecords_Impl, 28 DaoDebts_Impl.queryExists, and any other value DaoDebts_Impl.queryByPk.
 * Each target gets the Integer first and the connection second, and its result comes back as an
 * Object.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;

import kotlin.jvm.functions.Function1;

/**
 * Fonction de rappel: applique l'argument Integer à une méthode de DAO choisie par index.
 */
public final class DaoIntArgDispatcher implements Function1 {

    // Sélectionne l'appel DAO selon daoSelector et lui passe la connexion.
    @Override
    public final Object invoke(Object p0) {
        // The argument must be a SQLiteConnection, otherwise a ClassCastException is thrown before
        // any DAO call.
        SQLiteConnection _connection = (SQLiteConnection) p0;
        // Example: new DaoIntArgDispatcher(5, 7) invoked with a connection calls
        // DaoAccounts_Impl.queryByPk(5, connection). A selector of 29 or -1 is not rejected and
        // reaches DaoDebts_Impl.queryByPk.
        switch (daoSelector) {
            case 0:
                return DaoAccounts_Impl.queryBySubscription(intArg, _connection);
            case 1:
                return DaoAccounts_Impl.deleteByPk(intArg, _connection);
            case 2:
                return DaoAccounts_Impl.existsByPk(intArg, _connection);
            case 3:
                return DaoAccounts_Impl.queryHiddenByUser(intArg, _connection);
            case 4:
                return DaoAccounts_Impl.querySelectedBySubscription(intArg, _connection);
            case 5:
                return DaoAccounts_Impl.setCurrencyForAll(intArg, _connection);
            case 6:
                return DaoAccounts_Impl.querySelectedPksBySubscription(intArg, _connection);
            case 7:
                return DaoAccounts_Impl.queryByPk(intArg, _connection);
            case 8:
                return DaoAccounts_Impl.queryVisibleByUser(intArg, _connection);
            case 9:
                return DaoAccounts_Impl.reassignSubscription(intArg, _connection);
            case 10:
                return DaoAccounts_Impl.remapOrphanCurrencies(intArg, _connection);
            case 11:
                return DaoAccounts_Impl.queryPksByUser(intArg, _connection);
            case 12:
                return DaoBudgets_Impl.execGet(intArg, _connection);
            case 13:
                return DaoBudgets_Impl.execDeleteByPk(intArg, _connection);
            case 14:
                return DaoBudgets_Impl.execExist(intArg, _connection);
            case 15:
                return DaoBudgets_Impl.execListBySubscription(intArg, _connection);
            case 16:
                return DaoCards_Impl.queryCardByPk(intArg, _connection);
            case 17:
                return DaoCategories_Impl.queryCategoriesByUser(intArg, _connection);
            case 18:
                return DaoCategories_Impl.queryCategoryByName(intArg, _connection);
            case 19:
                return DaoCategories_Impl.deleteCategoriesWithNullUser(intArg, _connection);
            case 20:
                return DaoCategories_Impl.existsCategory(intArg, _connection);
            case 21:
                return DaoCategories_Impl.queryCategoryListAll(intArg, _connection);
            case 22:
                return DaoCurrencies_Impl.existsByPk(intArg, _connection);
            case 23:
                return DaoCurrencies_Impl.getByPk(intArg, _connection);
            case 24:
                return DaoDebtsRecords_Impl.getRecord(intArg, _connection);
            case 25:
                return DaoDebtsRecords_Impl.queryListByDebt(intArg, _connection);
            case 26:
                return DaoDebtsRecords_Impl.deleteById(intArg, _connection);
            case 27:
                return DaoDebtsRecords_Impl.existsRecord(intArg, _connection);
            case 28:
                return DaoDebts_Impl.queryExists(intArg, _connection);
            default:
                return DaoDebts_Impl.queryByPk(intArg, _connection);
        }
    }

    public final int daoSelector;
    /**
     * A boxed Integer, so it can be null. It is forwarded as is, and whether null is accepted
     * depends on the DAO method that receives it.
     */
    public final Integer intArg;

    /**
     * Both parameters accept plain int literals through boxing and unboxing, so swapping them
     * still compiles and silently selects a different query with a different argument.
     */
    public DaoIntArgDispatcher(Integer intArg, int daoSelector) {
        this.daoSelector = daoSelector;
        this.intArg = intArg;
    }
}
