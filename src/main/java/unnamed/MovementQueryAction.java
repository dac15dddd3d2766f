/*
 * A Function1 that captures two Integers and two Strings. When handed an SQLiteConnection, it runs
 * one of three static DaoMovements_Impl methods with them and returns the result. Both
 * constructors store the same four values but differ in argument order and in how kind is set.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

public final class MovementQueryAction implements Function1 {
    public final Integer firstNumber;
    public final Integer secondNumber;
    public final String firstText;
    public final String secondText;
    public final int kind;

    /**
     * Always kind 1, so invoke calls recordSynchronizedOnConnection. Note that the second Integer
     * comes last in this argument list.
     */
    public MovementQueryAction(Integer num, String str, String str2, Integer num2) {
        this.kind = 1;
        this.firstNumber = num;
        this.firstText = str;
        this.secondText = str2;
        this.secondNumber = num2;
    }

    /**
     * Kind is explicit here. 0 calls __InitAdapterTypes_totalBudgetedPeriod, 1 calls
     * recordSynchronizedOnConnection, and any other value calls getCountByAccountCategoryDates.
     */
    public MovementQueryAction(String str, String str2, int i, Integer num, Integer num2) {
        this.kind = i;
        this.firstNumber = num;
        this.secondNumber = num2;
        this.firstText = str;
        this.secondText = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        // All three calls take their arguments in the same order: both numbers, then both texts,
        // then the connection cast from the argument.
        switch (this.kind) {
            case 0:
                return DaoMovements_Impl.__InitAdapterTypes_totalBudgetedPeriod(this.firstNumber, this.secondNumber, this.firstText, this.secondText, (SQLiteConnection) obj);
            case 1:
                return DaoMovements_Impl.recordSynchronizedOnConnection(this.firstNumber, this.secondNumber, this.firstText, this.secondText, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.getCountByAccountCategoryDates(this.firstNumber, this.secondNumber, this.firstText, this.secondText, (SQLiteConnection) obj);
        }
    }
}
