/*
 * Combines one string and one int into a single-argument function used in four ways: three run a
 * statement on the debts, pictures or users DAO with a SQLite connection, and the fourth logs a
 * pending-notification result. Because the argument type differs by mode, it is typed as Object
 * and cast inside each branch.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;
import com.jalrora.gastosdiarios4.server.RequestManager;

import kotlin.jvm.functions.Function1;

public final class DaoQueryInvoker implements Function1
{
    public final String text;
    public final int id;
    public final int mode;

    /**
     * Always selects mode 3, where invoke receives a Boolean rather than a connection.
     */
    public DaoQueryInvoker(int messageId, String notificationId)
    {
        this.mode = 3;
        this.id = messageId;
        this.text = notificationId;
    }

    public DaoQueryInvoker(String description, int id, int mode)
    {
        this.mode = mode;
        this.text = description;
        this.id = id;
    }

    public final Object invoke(Object connection)
    {
        switch (mode)
        {
            case 0:
                int queryLimit = id;
                return DaoDebts_Impl.queryByNameAndAccount(text,
                        queryLimit,
                        (SQLiteConnection) connection);
            case 1:
                int queryLimit2 = id;
                return DaoPictures_Impl.queryByNameOrMovement(text,
                        queryLimit2,
                        (SQLiteConnection) connection);
            case 2:
                int queryLimit3 = id;
                return DaoUsers_Impl.updateServerDateSql(text,
                        queryLimit3,
                        (SQLiteConnection) connection);
            default:
                // Here the argument is the request's outcome; a non-Boolean throws
                // ClassCastException and null throws NullPointerException on unboxing.
                boolean success = ((Boolean) connection).booleanValue();
                return RequestManager.logPendingNotificationResult(id,
                        text,
                        success);
        }
    }
}
