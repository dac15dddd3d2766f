/*
 * SQLiteDatabase cursor factory whose kind decides how the stored source is typed and which
 * FrameworkSQLiteDatabase method builds the cursor from the database, driver, edit table and
 * query.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class FrameworkCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object source;

    public FrameworkCursorFactory(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        int i = this.kind;
        Object obj = this.source;
        // The source is cast only here, so a source that does not match the kind fails with
        // ClassCastException when a cursor is created, not at construction: kind 0 needs a
        // SupportSQLiteQuery and any other kind needs a FrameworkSqliteQueryFunction4.
        switch (i) {
            case 0:
                return FrameworkSQLiteDatabase.c((SupportSQLiteQuery) obj, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
            default:
                return FrameworkSQLiteDatabase.b((FrameworkSqliteQueryFunction4) obj, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
