/*
 * Captures three strings and a list. When invoked with a SQLiteConnection, it passes them with
 * that connection to a DaoMovements_Impl read and returns the result. Mode 0 selects
 * __readMovementsByDate, and any other mode selects __readSumWithList.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MovementsDaoTransaction implements Function1 {
    public final int mode;
    /**
     * The three strings are forwarded positionally, so their order must match the parameters of
     * the chosen read.
     */
    public final String text1;
    public final String text2;
    public final String text3;
    public final List list;

    public MovementsDaoTransaction(
            String text1,
            String text2,
            String text3,
            List list,
            int type
    ) {
        this.mode = type;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.list = list;
    }

    @Override
    public Object invoke(Object argument) {
        // Mode 1 and the default make the same call with the same arguments, so modes 1, 2 and 7,
        // for example, all behave alike. The argument must be a SQLiteConnection.
        switch (mode) {
            case 0:
                return DaoMovements_Impl.__readMovementsByDate(
                        this.text1,
                        this.text2,
                        this.text3,
                        this.list,
                        (SQLiteConnection) argument
                );
            case 1:
                return DaoMovements_Impl.__readSumWithList(
                        this.text1,
                        this.text2,
                        this.text3,
                        this.list,
                        (SQLiteConnection) argument
                );
            default:
                return DaoMovements_Impl.__readSumWithList(
                        this.text1,
                        this.text2,
                        this.text3,
                        this.list,
                        (SQLiteConnection) argument
                );
        }
    }
}
