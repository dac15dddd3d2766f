/*
 * Adapts one of three list operations on the accounts DAO into a one-argument function that
 * receives a SQLite connection; the mode fixed at construction picks the operation, and the same
 * list is passed on every call.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AccountsDaoInvoker implements Function1
{
    public final DaoAccounts_Impl dao;
    public final List list;
    public final int mode;

    public AccountsDaoInvoker(DaoAccounts_Impl dao, List values, int mode)
    {
        this.dao = dao;
        this.list = values;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object connection)
    {
        // Mode 0 updates and mode 1 inserts; every other mode value, including negatives, deletes
        // the list.
        switch (mode)
        {
            case 0:
                return DaoAccounts_Impl.updateList(dao, list, (SQLiteConnection) connection);
            case 1:
                return DaoAccounts_Impl.insertList(dao, list, (SQLiteConnection) connection);
            default:
                return DaoAccounts_Impl.deleteList(dao, list, (SQLiteConnection) connection);
        }
    }
}
