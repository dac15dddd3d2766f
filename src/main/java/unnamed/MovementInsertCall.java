/*
 * Captures an amount, a string and three Integer ids. When invoked with an SQLiteConnection, it
 * runs the movements DAO amount update with them. Unlike the other call wrappers, it has no type
 * selector.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

public final class MovementInsertCall implements Function1 {
    public final double amount;
    public final String text;
    public final Integer firstId;
    public final Integer secondId;
    public final Integer thirdId;

    /**
     * The first id is the first constructor parameter, but it is passed third to updateAmount,
     * after the amount and the text.
     */
    public MovementInsertCall(Integer num, double d, String str, Integer num2, Integer num3) {
        this.amount = d;
        this.text = str;
        this.firstId = num;
        this.secondId = num2;
        this.thirdId = num3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return DaoMovements_Impl.updateAmount(this.amount, this.text, this.firstId, this.secondId, this.thirdId, (SQLiteConnection) obj);
    }
}
