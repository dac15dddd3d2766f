/*
 * Wraps a long value and a mode into a function of a SupportSQLiteDatabase that forwards both to
 * one of two static helpers on AutoClosingSupportSQLiteDatabase.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class AutoCloseInvoker implements Function1
{
    public final long id;
    public final int mode;

    public AutoCloseInvoker(long id, int mode)
    {
        this.id = id;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object db)
    {
        // Mode 0 selects the first helper; every other value selects the second.
        switch (mode)
        {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c(id, (SupportSQLiteDatabase) db);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.g(id, (SupportSQLiteDatabase) db);
        }
    }
}
