/*
 * Binds a DaoCategories_Impl and a list to one of three DAO operations and runs it when invoked
 * with a SQLiteConnection, returning whatever that operation returns. The mode fixed at
 * construction picks the operation, so the object can be passed wherever a connection-taking
 * Function1 is expected.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CategoriesDaoTransaction implements Function1 {
    public final int mode;
    public final DaoCategories_Impl impl;
    public final List list;

    public CategoriesDaoTransaction(
            DaoCategories_Impl impl,
            List list,
            int type
    ) {
        this.mode = type;
        this.impl = impl;
        this.list = list;
    }

    @Override
    public Object invoke(Object argument) {
        // Modes 0 and 1 choose the first and second operations, and any other value runs the
        // third. The argument must be a SQLiteConnection, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                return DaoCategories_Impl.executeListOperation(
                        this.impl,
                        this.list,
                        (SQLiteConnection) argument
                );
            case 1:
                return DaoCategories_Impl.executeSecondListOperation(
                        this.impl,
                        this.list,
                        (SQLiteConnection) argument
                );
            default:
                return DaoCategories_Impl.executeThirdListOperation(
                        this.impl,
                        this.list,
                        (SQLiteConnection) argument
                );
        }
    }
}
