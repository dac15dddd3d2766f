/*
 * Binds one string to one of fifteen lookups, so that a function taking only a connection or
 * entity can be handed to code that runs it later. The string may be a name, an email, an ISO code
 * or a group key. Most cases run a Room DAO query on a SQLiteConnection, while case 0 works on a
 * SupportSQLiteDatabase and case 1 checks an EntityCategory. The argument passed to invoke must
 * match the class the chosen case casts it to, or the cast fails.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.views.ButtonSpinner;

import kotlin.jvm.functions.Function1;

public final class DatabaseFunction implements Function1 {

    public final int type;

    /**
     * The key that every case uses, read once at the start of invoke and always passed as the
     * first argument of the call.
     */
    public final String value;

    public DatabaseFunction(String str, int i) {
        this.type = i;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.value;
        // Types 0 to 13 each select their own case. Any other value, for example 14 or -1, runs
        // the email existence check.
        switch (this.type) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(str, (SupportSQLiteDatabase) obj);
            case 1:
                // Unlike the DAO cases, this case takes a category entity as its argument, not a
                // database connection.
                return ButtonSpinner.hasSign(str, (EntityCategory) obj);
            case 2:
                return DaoAccounts_Impl.queryByName(str, (SQLiteConnection) obj);
            case 3:
                return DaoCards_Impl.queryCardByName(str, (SQLiteConnection) obj);
            case 4:
                return DaoCategories_Impl.queryByString(str, (SQLiteConnection) obj);
            case 5:
                return DaoCategories_Impl.queryListByString(str, (SQLiteConnection) obj);
            case 6:
                return DaoCurrencies_Impl.getByIsoCode(str, (SQLiteConnection) obj);
            case 7:
                return DaoMovements_Impl.listByCreditGroupKey(str, (SQLiteConnection) obj);
            case 8:
                return DaoMovements_Impl.getListByCode(str, (SQLiteConnection) obj);
            case 9:
                return DaoMovements_Impl.findByTransferCode(str, (SQLiteConnection) obj);
            case 10:
                return DaoMovements_Impl.queryListByString(str, (SQLiteConnection) obj);
            case 11:
                return DaoPictures_Impl.queryByName(str, (SQLiteConnection) obj);
            case 12:
                return DaoSubcategories_Impl.getByName(str, (SQLiteConnection) obj);
            case 13:
                return DaoUsers_Impl.findByEmail(str, (SQLiteConnection) obj);
            default:
                return DaoUsers_Impl.existsByEmail(str, (SQLiteConnection) obj);
        }
    }
}
