/*
 * Captures two strings, a list and an int as a Function1. Given a SQLiteConnection, it runs a
 * query routine on either DaoDebts_Impl or DaoMovements_Impl and returns that routine's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DebtsMovementsSqlFunction implements Function1 {
    public final int functionId;
    public final String text;
    public final List items;
    public final int number;
    public final String secondText;

    /**
     * The id is the last parameter, after the four values the query uses.
     */
    public DebtsMovementsSqlFunction(String str, List list, int i, String str2, int id) {
        this.functionId = id;
        this.text = str;
        this.items = list;
        this.number = i;
        this.secondText = str2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.functionId;
        String str = this.secondText;
        int number = this.number;
        List list = this.items;
        String str2 = this.text;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Id 0 selects the debts routine f, and any other id selects the movements routine g0.
        // Both receive text, items, number and secondText in that order, followed by the
        // connection.
        switch (i) {
            case 0:
                return DaoDebts_Impl.f(str2, list, number, str, connection);
            default:
                return DaoMovements_Impl.g0(str2, list, number, str, connection);
        }
    }
}
