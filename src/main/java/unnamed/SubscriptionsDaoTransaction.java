/*
 * Binds a DaoSubscriptions_Impl and a list to one of two DAO operations, run when invoked with a
 * SQLiteConnection. The operation's return value is returned as is.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SubscriptionsDaoTransaction implements Function1 {
    public final int mode;
    public final DaoSubscriptions_Impl impl;
    public final List list;

    public SubscriptionsDaoTransaction(
            DaoSubscriptions_Impl impl,
            List list,
            int type
    ) {
        this.mode = type;
        this.impl = impl;
        this.list = list;
    }

    @Override
    public Object invoke(Object argument) {
        // Mode 0 selects executeListOperation, and any other value selects
        // executeSecondListOperation. The argument is cast to SQLiteConnection, so any other type
        // throws ClassCastException.
        switch (mode) {
            case 0:
                return DaoSubscriptions_Impl.executeListOperation(
                        this.impl,
                        this.list,
                        (SQLiteConnection) argument
                );
            default:
                return DaoSubscriptions_Impl.executeSecondListOperation(
                        this.impl,
                        this.list,
                        (SQLiteConnection) argument
                );
        }
    }
}
