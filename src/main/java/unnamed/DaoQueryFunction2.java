/*
 * Captures a query's string, list and two integers so a DAO query can run later, once a database
 * connection is supplied, as a Kotlin one-argument function. The id picks which of four DAO query
 * methods gets those values plus the connection, and the query's result is returned as is.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DaoQueryFunction2 implements Function1 {
    public final int id;
    public final String text;
    public final List list;
    public final int firstNumber;
    public final int secondNumber;

    /**
     * The constructor order (firstNumber, secondNumber, text, list, id) differs from the call
     * order (text, list, firstNumber, secondNumber); swapping the two integers here changes what
     * the query receives.
     */
    public DaoQueryFunction2(int firstNumber, int secondNumber, String text, List list, int id) {
        this.id = id;
        this.text = text;
        this.list = list;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Ids 0, 1 and 2 map to the budgets, frequent-operations and no-transfer movements
        // queries; any other id, for example 3, runs the limited movements list. The argument must
        // be an SQLiteConnection or the cast throws.
        switch (this.id) {
            case 0:
                return DaoBudgets_Impl.execListByIdListAndPeriod(this.text, this.list, this.firstNumber, this.secondNumber, (SQLiteConnection) obj);
            case 1:
                return DaoFrequentOperations_Impl.queryListFiltered(this.text, this.list, this.firstNumber, this.secondNumber, (SQLiteConnection) obj);
            case 2:
                return DaoMovements_Impl.getListNoTransfers2(this.text, this.list, this.firstNumber, this.secondNumber, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.getListWithLimit(this.text, this.list, this.firstNumber, this.secondNumber, (SQLiteConnection) obj);
        }
    }
}
