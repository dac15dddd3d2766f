/*
 * Deferred call that passes a captured SQLite driver and name to one of three static
 * ConnectionPoolImpl members, chosen by kind, and returns that member's result.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

public final class ConnectionPoolFunction implements Function0 {

    public final int kind;
    public final SQLiteDriver driver;
    public final String name;

    public ConnectionPoolFunction(SQLiteDriver driver, String name, int kind) {
        this.kind      = kind;
        this.driver = driver;
        this.name   = name;

    }

    @Override public final Object invoke() {
        int kind = this.kind;
        SQLiteDriver driver = this.driver;
        String name = this.name;
        // Kind 0 calls b and 1 calls c; every other value calls d. The driver and name are used
        // only once invoke runs.
        switch (kind) {
            case 0:
                return ConnectionPoolImpl.b(driver, name);
            case 1:
                return ConnectionPoolImpl.c(driver, name);
            default:
                return ConnectionPoolImpl.d(driver, name);
        }
    }

}
