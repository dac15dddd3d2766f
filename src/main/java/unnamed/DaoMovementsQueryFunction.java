package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

/**
 * Captures filter values so a movements query can run later on a connection. All three queries get
 * the same five values in the same order, and kind picks the query.
 */
public final class DaoMovementsQueryFunction implements Function1 {
    // Selects which DAO query is run.
    public final int kind;
    public final Integer firstNumber;
    public final Integer secondNumber;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    public DaoMovementsQueryFunction(Integer num, Integer num2, String str, String str2, String str3, int i) {
        this.kind = i;
        this.firstNumber = num;
        this.secondNumber = num2;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Null Integer or String fields pass through unchanged. Any kind other than 0 or 1 runs
        // the date-based list query.
        switch (this.kind) {
            case 0:
                return DaoMovements_Impl.listByAccountCategorySignAndDates(this.firstNumber, this.secondNumber, this.firstText, this.secondText, this.thirdText, (SQLiteConnection) obj);
            case 1:
                return DaoMovements_Impl.__readSumByAccountCategoryDates(this.firstNumber, this.secondNumber, this.firstText, this.secondText, this.thirdText, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.readListByAccountCategorySignAndDates(this.firstNumber, this.secondNumber, this.firstText, this.secondText, this.thirdText, (SQLiteConnection) obj);
        }
    }
}
