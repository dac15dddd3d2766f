/*
 * Captures the seven parameters of a movements query and runs it once invoke supplies an
 * SQLiteConnection. Action 0 runs the query over two id lists, and any other action runs the
 * no-transfers reader.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MovementsQueryFunction implements Function1 {
    public final int action;
    public final String firstText;
    public final List firstList;
    public final int firstNumber;
    public final List secondList;
    public final int secondNumber;
    public final String secondText;
    public final String thirdText;

    public MovementsQueryFunction(String str, List list, int i, List list2, int i2, String str2, String str3, int i3) {
        this.action = i3;
        this.firstText = str;
        this.firstList = list;
        this.firstNumber = i;
        this.secondList = list2;
        this.secondNumber = i2;
        this.secondText = str2;
        this.thirdText = str3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Both branches take the same arguments in constructor order, with the connection last, so
        // changing the action changes only which DAO method reads them.
        switch (this.action) {
            case 0:
                return DaoMovements_Impl.queryMovementsByTwoIdLists(this.firstText, this.firstList, this.firstNumber, this.secondList, this.secondNumber, this.secondText, this.thirdText, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.__readMovementsNoTransfersWithList(this.firstText, this.firstList, this.firstNumber, this.secondList, this.secondNumber, this.secondText, this.thirdText, (SQLiteConnection) obj);
        }
    }
}
