/*
 * Binds two nullable Integers and a String to one of thirteen DAO operations, so Room can later
 * run the operation on a database connection. invoke receives the connection, casts it, and passes
 * the three stored values and the connection to the static DAO method chosen by the stored
 * integer. The result of that method is returned unchanged as the function's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoals_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoConnectionFunction2 implements Function1 {
    // chooses which DAO operation runs on the connection
    public final int selector;
    /**
     * The Integers are boxed and may be null; they are passed on as they are, with no check here.
     */
    public final Integer firstNumber;
    public final Integer secondNumber;
    public final String text;

    /**
     * The two constructors store the same three fields and differ only in parameter order. The
     * order affects only how call sites pass the arguments, never what invoke sends on.
     */
    public DaoConnectionFunction2(Integer firstNumber, String text, Integer secondNumber, int i) {
        this.selector = i;
        this.firstNumber = firstNumber;
        this.text = text;
        this.secondNumber = secondNumber;
    }

    public DaoConnectionFunction2(String text, Integer firstNumber, Integer secondNumber, int i) {
        this.selector = i;
        this.text = text;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int selector = this.selector;
        Integer firstNumber = this.firstNumber;
        Integer secondNumber = this.secondNumber;
        String text = this.text;
        // A non-SQLiteConnection argument fails here with a ClassCastException before any DAO
        // call.
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Cases 0 and 1 both go to DaoAccounts_Impl through two different methods, and case 3
        // calls recordSynchronized rather than runWithIdsAndText. Every selector of 12 or more,
        // and any negative one, falls to DaoUsers_Impl.
        switch (selector) {
            case 0:
                return DaoAccounts_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 1:
                return DaoAccounts_Impl.queryWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 2:
                return DaoBudgets_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 3:
                return DaoCategories_Impl.recordSynchronized(firstNumber, text, secondNumber, connection);
            case 4:
                return DaoDebtsRecords_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 5:
                return DaoDebts_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 6:
                return DaoFrequentOperations_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 7:
                return DaoGoalsRecords_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 8:
                return DaoGoals_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 9:
                return DaoMovements_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 10:
                return DaoSubcategories_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            case 11:
                return DaoUserCards_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
            default:
                return DaoUsers_Impl.runWithIdsAndText(firstNumber, text, secondNumber, connection);
        }
    }
}
