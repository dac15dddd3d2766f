/*
 * One-argument function holding an int value and an index. When invoked, it passes value and its
 * argument to one of thirteen static operations and returns the result: an onboarding page symbol,
 * three auto-closing Room database helpers, or one of several DAO queries. The argument is cast to
 * Integer, SupportSQLiteDatabase or SQLiteConnection depending on index, so the caller must pair
 * each index with the matching argument type.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;
import com.jalrora.gastosdiarios4.onboarding.ActivityOnboarding;

import kotlin.jvm.functions.Function1;

public final class SQLiteConnectionFunction implements Function1 {
    public final  int index;
    public final  int value;

    /**
     * Constructor order is value first and index second, the reverse of the field declarations.
     */
    public SQLiteConnectionFunction(int value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int index = this.index;
        int value = this.value;
        // Example: new SQLiteConnectionFunction(7, 5) invoked on a connection calls
        // DaoAccounts_Impl.countForUser(7, connection). An argument of the wrong type throws
        // ClassCastException at the cast.
        switch (index) {
            case 0:
                return ActivityOnboarding.pageIndicatorSymbol(value, (Integer) obj);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(value, (SupportSQLiteDatabase) obj);
            case 2:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.j(value, (SupportSQLiteDatabase) obj);
            case 3:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k(value, (SupportSQLiteDatabase) obj);
            case 4:
                return DaoAccounts_Impl.setAllSelected(value, (SQLiteConnection) obj);
            case 5:
                return DaoAccounts_Impl.countForUser(value, (SQLiteConnection) obj);
            case 6:
                return DaoCurrencies_Impl.getListForUser(value, (SQLiteConnection) obj);
            case 7:
                return DaoFrequentOperations_Impl.queryListByStatus(value, (SQLiteConnection) obj);
            case 8:
                return DaoMovements_Impl.queryByFrequentOperation(value, (SQLiteConnection) obj);
            case 9:
                return DaoPictures_Impl.queryCountConfirmed(value, (SQLiteConnection) obj);
            case 10:
                return DaoSubscriptions_Impl.getByFkAccountStep(value, (SQLiteConnection) obj);
            case 11:
                return DaoSubscriptions_Impl.existStep(value, (SQLiteConnection) obj);
            // Index 12 and any other unmatched value run findByFkAccount.
            default:
                return DaoUsers_Impl.findByFkAccount(value, (SQLiteConnection) obj);
        }
    }
}
