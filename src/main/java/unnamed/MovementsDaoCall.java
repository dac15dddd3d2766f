/*
 * Function1 that runs one of three DaoMovements_Impl queries against the SQLiteConnection given to
 * invoke(), using four strings, a list and an int captured at construction. The six-argument
 * constructor always sets type 0, which leads to queryTransfers. The seven-argument constructor
 * takes the type last: 1 picks getListNoTransfersWithText, 0 also reaches queryTransfers, and any
 * other value picks __loadNonRelationCollection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MovementsDaoCall implements Function1 {
    public final int type;
    public final String firstString;
    public final String secondString;
    public final String thirdString;
    public final String fourthString;
    public final List list;
    public final int number;

    /**
     * Here all three leading strings come before the list and int, with str4 last. For example,
     * ("a", "b", "c", l, 5, "d") stores firstString "a", secondString "b", thirdString "c" and
     * fourthString "d".
     */
    public MovementsDaoCall(String str, String str2, String str3, List list, int i, String str4) {
        // Fixed at 0, so objects built with this constructor only ever call queryTransfers.
        this.type = 0;
        this.firstString = str;
        this.secondString = str2;
        this.thirdString = str3;
        this.list = list;
        this.number = i;
        this.fourthString = str4;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // All three queries get the same fields, and only type chooses between them; each
        // statement binds them in the order its SQL was built.
        switch (this.type) {
            case 0:
                // queryTransfers receives the first three strings before the list and number,
                // while the other two queries receive firstString, then the list and number, then
                // the remaining strings.
                return DaoMovements_Impl.queryTransfers(this.firstString, this.secondString, this.thirdString, this.list, this.number, this.fourthString, (SQLiteConnection) obj);
            case 1:
                return DaoMovements_Impl.getListNoTransfersWithText(this.firstString, this.list, this.number, this.secondString, this.thirdString, this.fourthString, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.__loadNonRelationCollection(this.firstString, this.list, this.number, this.secondString, this.thirdString, this.fourthString, (SQLiteConnection) obj);
        }
    }

    /**
     * In this constructor the list and int follow the first string, as (str, list, i, str2, str3,
     * str4, type). Arguments written in the six-argument order would land in different fields or
     * fail to match this signature.
     */
    public MovementsDaoCall(String str, List list, int i, String str2, String str3, String str4, int i2) {
        this.type = i2;
        this.firstString = str;
        this.list = list;
        this.number = i;
        this.secondString = str2;
        this.thirdString = str3;
        this.fourthString = str4;
    }
}
