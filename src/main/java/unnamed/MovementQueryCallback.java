/*
 * Defers a DaoMovements_Impl query until a connection is available. Two strings and a list are
 * captured at construction, then invoke passes them with the SQLiteConnection to getListPrevious
 * for classId 0 or getListPreviousNoTransfers for any other value.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MovementQueryCallback implements Function1 {
    public final int classId;
    public final String firstText;
    public final String secondText;
    public final List values;

    /**
     * classId comes first here, unlike the sibling callbacks; the two strings and the list are
     * forwarded in the same order they are received.
     */
    public MovementQueryCallback(int i, String str, String str2, List list) {
        this.classId = i;
        this.firstText = str;
        this.secondText = str2;
        this.values = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (this.classId) {
            case 0:
                return DaoMovements_Impl.getListPrevious(this.firstText, this.secondText, this.values, _connection);
            default:
                return DaoMovements_Impl.getListPreviousNoTransfers(this.firstText, this.secondText, this.values, _connection);
        }
    }
}
