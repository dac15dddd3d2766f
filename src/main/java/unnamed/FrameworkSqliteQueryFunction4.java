/*
 * Kotlin four-argument function that binds a fixed SupportSQLiteQuery and passes it with a
 * database, cursor driver, string and SQLiteQuery to FrameworkSQLiteDatabase.e.
 */
package unnamed;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import kotlin.jvm.functions.Function4;

public final class FrameworkSqliteQueryFunction4 implements Function4 {
    public final SupportSQLiteQuery query;

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        // The arguments follow the parameter order of SQLiteDatabase.CursorFactory.newCursor; each
        // is cast, so a wrong type throws ClassCastException.
        return FrameworkSQLiteDatabase.e(this.query, (SQLiteDatabase) p0, (SQLiteCursorDriver) p1, (String) p2, (SQLiteQuery) p3);
    }

    public FrameworkSqliteQueryFunction4(SupportSQLiteQuery supportSQLiteQuery) {
        this.query = supportSQLiteQuery;
    }
}
