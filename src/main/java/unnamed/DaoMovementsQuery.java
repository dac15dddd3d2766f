package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

/**
 * Binds a user id and sign for a DaoMovements_Impl query on a connection. Mode 0 calls get; any
 * other value calls getByCodeAndSign.
 */
public final class DaoMovementsQuery implements Function1 {
    public final String $sign;
    public final String $userId;
    public final int mode;
    /**
     * Constructor order is user id, then sign, then mode.
     */
    public DaoMovementsQuery(String str, String str2, int i) {
        this.mode = i;
        this.$userId = str;
        this.$sign = str2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return DaoMovements_Impl.getListByDates(this.$userId, this.$sign, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.getByCodeAndSignOnConnection(this.$userId, this.$sign, (SQLiteConnection) obj);
        }
    }
}
