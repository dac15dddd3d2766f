package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

/**
 * Binds two strings for a DaoMovements_Impl query on a connection. Mode 0 calls getListByDates
 * (start and end date); any other value calls getByCodeAndSignOnConnection (transfer code and
 * sign).
 */
public final class DaoMovementsQuery implements Function1 {
    public final String secondText;
    public final String firstText;
    public final int mode;
    /**
     * Constructor order is the first string, then the second, then the mode.
     */
    public DaoMovementsQuery(String str, String str2, int i) {
        this.mode = i;
        this.firstText = str;
        this.secondText = str2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return DaoMovements_Impl.getListByDates(this.firstText, this.secondText, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.getByCodeAndSignOnConnection(this.firstText, this.secondText, (SQLiteConnection) obj);
        }
    }
}
