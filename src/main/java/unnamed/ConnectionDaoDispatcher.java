/*
 * Wraps thirty DAO methods that need only an open SQLiteConnection in one Function1, so a single
 * object can be handed to code that runs it with a connection. daoSelector, fixed at construction,
 * picks the method: 0–7 reach DaoMovements_Impl, 8–16 DaoPictures_Impl, 17–21 DaoPreferences_Impl,
 * 22–24 DaoSharedAccounts_Impl, 25–28 DaoSharedBetweenUsers_Impl, and any other value
 * DaoSubcategories_Impl.runGetAll. The chosen method's result is returned unchanged as an Object.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;

import kotlin.jvm.functions.Function1;

/**
 * Fonction de rappel: appelle une méthode de DAO choisie par index avec la SQLiteConnection.
 */
public final class ConnectionDaoDispatcher implements Function1 {

    // Sélectionne l'appel DAO selon daoSelector et lui passe la connexion.
    @Override
    public final Object invoke(Object p0) {
        // The argument must be a SQLiteConnection; any other type throws ClassCastException before
        // a query runs.
        SQLiteConnection _connection = (SQLiteConnection) p0;
        // The integer is the only link between a caller and its query, so renumbering or inserting
        // a case changes which query an existing index runs. For example, selector 10 runs
        // DaoPictures_Impl.queryAll.
        switch (daoSelector) {
            case 0:
                return DaoMovements_Impl.getYearMin2(_connection);
            case 1:
                return DaoMovements_Impl.listPendingTransferInserts(_connection);
            case 2:
                return DaoMovements_Impl.getListNoFilter(_connection);
            case 3:
                return DaoMovements_Impl.prepareToSync2(_connection);
            case 4:
                return DaoMovements_Impl.getYearMax2(_connection);
            case 5:
                return DaoMovements_Impl.getCountSyncPending2(_connection);
            case 6:
                return DaoMovements_Impl.countSyncConfirmed(_connection);
            case 7:
                return DaoMovements_Impl.getListSyncUpdateAll(_connection);
            case 8:
                return DaoPictures_Impl.queryListSyncUpdate(_connection);
            case 9:
                return DaoPictures_Impl.queryCountSyncConfirmed(_connection);
            case 10:
                return DaoPictures_Impl.queryAll(_connection);
            case 11:
                return DaoPictures_Impl.queryListAll(_connection);
            case 12:
                return DaoPictures_Impl.deleteWithoutUser(_connection);
            case 13:
                return DaoPictures_Impl.queryDeleteAll(_connection);
            case 14:
                return DaoPictures_Impl.queryCountSyncPending(_connection);
            case 15:
                return DaoPictures_Impl.queryListSyncInsert(_connection);
            case 16:
                return DaoPictures_Impl.markForSync(_connection);
            case 17:
                return DaoPreferences_Impl.countSyncPending(_connection);
            case 18:
                return DaoPreferences_Impl.countSyncConfirmed(_connection);
            case 19:
                return DaoPreferences_Impl.listAll(_connection);
            case 20:
                return DaoPreferences_Impl.deleteEverything(_connection);
            case 21:
                return DaoPreferences_Impl.deleteOrphans(_connection);
            case 22:
                return DaoSharedAccounts_Impl.queryAll(_connection);
            case 23:
                return DaoSharedAccounts_Impl.queryListSyncInsert(_connection);
            case 24:
                return DaoSharedAccounts_Impl.queryListSyncUpdate(_connection);
            case 25:
                return DaoSharedBetweenUsers_Impl.queryAll(_connection);
            case 26:
                return DaoSharedBetweenUsers_Impl.deleteAllRows(_connection);
            case 27:
                return DaoSharedBetweenUsers_Impl.deleteWithNullFk(_connection);
            case 28:
                return DaoSharedBetweenUsers_Impl.queryList(_connection);
            // This branch takes every index above 28 and every negative index, so a wrong selector
            // runs the subcategory listing instead of failing.
            default:
                return DaoSubcategories_Impl.runGetAll(_connection);
        }
    }

    /**
     * Immutable after construction, so one instance always issues the same query.
     */
    public final int daoSelector;

    public ConnectionDaoDispatcher(int daoSelector) {
        this.daoSelector = daoSelector;
    }
}
