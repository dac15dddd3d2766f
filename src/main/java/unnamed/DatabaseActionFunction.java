/*
 * One Kotlin function class for four database actions, each acting on the connection or database
 * passed to invoke together with two captured objects and an int. Code 0 runs an auto-closing
 * database operation with a string, an int and ContentValues; 1 runs an account sync delete; 2
 * queries budgets by two Integers; any other code moves a movement to another account.
 */
package unnamed;

import android.content.ContentValues;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DatabaseActionFunction implements Function1 {
    public final int type;
    public final int number;
    public final Object first;
    public final Object second;

    /**
     * This constructor always sets code 2, so it can reach only the budget query, and its int
     * arrives as number between the two Integers.
     */
    public DatabaseActionFunction(Integer num, Integer num2, int i) {
        this.type = 2;
        this.first = num;
        this.second = num2;
        this.number = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        Object second = this.second;
        int number = this.number;
        Object first = this.first;
        switch (type) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b((String) first, number, (ContentValues) second, (SupportSQLiteDatabase) obj);
            case 1:
                return DaoAccounts_Impl.deleteAllToSyncOnConnection((String) first, number, (List) second, (SQLiteConnection) obj);
            case 2:
                return DaoBudgets_Impl.queryByIdsOnConnection((Integer) first, (Integer) second, number, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.moveMovementToAnotherAccountOnConnection((String) first, number, (String) second, (SQLiteConnection) obj);
        }
    }

    /**
     * This constructor serves codes 0, 1 and 3: the leading int is stored as number, the string as
     * first, and the last argument is the code. The second object must be ContentValues, a List or
     * a String to match its branch. Passing 2 here makes the Integer cast of the string fail.
     */
    public DatabaseActionFunction(int i, String str, Object obj, int i2) {
        this.type = i2;
        this.first = str;
        this.number = i;
        this.second = obj;
    }
}
