/*
 * Runs one of two DaoMovements_Impl queries on an SQLite connection, using three strings and an
 * integer id. The constructor overload, not an argument, picks the query, because the parameter
 * order alone sets the index.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

public final class MovementsQueryFunction2 implements Function1 {
    public final String first;
    public final String second;
    public final String third;
    public final Integer id;
    public final int index;

    /**
     * Strings first and id last sets index 0, the sum read.
     */
    public MovementsQueryFunction2(String first, String second, String third, Integer id) {
        this.index = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.id = id;
    }

    /**
     * Id first sets index 1, the query by account, sign and dates, so swapping argument order
     * swaps the query.
     */
    public MovementsQueryFunction2(Integer id, String first, String second, String third) {
        this.index = 1;
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object connection) {
        // The id reaches both queries as an Integer, so a null id is passed on as null rather than
        // unboxed here.
        switch (this.index) {
            case 0:
                return DaoMovements_Impl.__readSumByDatesSignAccount(this.first, this.second, this.third, this.id, (SQLiteConnection) connection);
            default:
                return DaoMovements_Impl.queryByAccountSignAndDates(this.id, this.first, this.second, this.third, (SQLiteConnection) connection);
        }
    }
}
