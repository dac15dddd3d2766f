/*
 * Stores the arguments of one database call as a Function1, so the call can run later against a
 * connection. Ids 0 and 1 come from the first constructor and call DaoMovements_Impl routines with
 * a SQLiteConnection. Id 2 comes only from the second constructor and calls the auto-closing
 * database helper with a SupportSQLiteDatabase. The fields args and extra are typed Object because
 * they hold a List and a String in the first form, but an Object array and ContentValues in the
 * second.
 */
package unnamed;

import android.content.ContentValues;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MovementsSqlFunction implements Function1 {
    public final int functionId;
    /**
     * Holds a List for ids 0 and 1, and an Object array for id 2.
     */
    public final Object args;
    /**
     * Holds a String for ids 0 and 1, and ContentValues for id 2.
     */
    public final Object extra;
    public final String secondText;
    public final String text;
    public final int number;

    /**
     * id must be 0 or 1 here. Any other value reaches the default branch, which casts extra to
     * ContentValues and throws ClassCastException.
     */
    public MovementsSqlFunction(String str, List list, int i, String str2, String str3, int id) {
        this.functionId = id;
        this.text = str;
        this.args = list;
        this.number = i;
        this.secondText = str2;
        this.extra = str3;
    }

    // Variant that forwards to the auto-closing database update.
    public MovementsSqlFunction(String str, int i, ContentValues contentValues, String str2, Object[] objArr) {
        this.functionId = 2;
        this.text = str;
        this.number = i;
        this.extra = contentValues;
        this.secondText = str2;
        this.args = objArr;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.functionId;
        Object obj2 = this.extra;
        Object obj3 = this.args;
        // The type of obj depends on the id: SQLiteConnection for 0 and 1, SupportSQLiteDatabase
        // otherwise.
        switch (i) {
            case 0: {
                List list = (List) obj3;
                String str = (String) obj2;
                SQLiteConnection connection = (SQLiteConnection) obj;
                // B0 and y receive the same six values in the same order; only the routine called
                // differs.
                return DaoMovements_Impl.B0(this.text, list, this.number, this.secondText, str, connection);
            }
            case 1: {
                List list = (List) obj3;
                String str = (String) obj2;
                SQLiteConnection connection = (SQLiteConnection) obj;
                return DaoMovements_Impl.y(this.text, list, this.number, this.secondText, str, connection);
            }
            default: {
                ContentValues contentValues = (ContentValues) obj2;
                Object[] objArr = (Object[]) obj3;
                SupportSQLiteDatabase supportSQLiteDatabase = (SupportSQLiteDatabase) obj;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.m(this.text, this.number, contentValues, this.secondText, objArr, supportSQLiteDatabase);
            }
        }
    }
}
