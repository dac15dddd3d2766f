/*
 * Reads one page of movement sync data from the SQLiteConnection passed to invoke, using two ints
 * fixed at construction. Code 0 reads the sync-insert page and any other code queries the
 * sync-update page.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

public final class MovementDaoFunction implements Function1 {
    public final int type;
    public final int firstValue;
    public final int secondValue;

    /**
     * The code is the third argument, while the first two are passed on to the DAO in the same
     * order.
     */
    public MovementDaoFunction(int i, int i2, int i3) {
        this.type = i3;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return DaoMovements_Impl.readListSyncInsertPage(this.firstValue, this.secondValue, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.querySyncUpdatePage(this.firstValue, this.secondValue, (SQLiteConnection) obj);
        }
    }
}
