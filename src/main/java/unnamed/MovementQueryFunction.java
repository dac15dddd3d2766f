/*
 * Binds a query and its parameters into a Function1 that DaoMovements_Impl runs against an
 * SQLiteConnection. The kind picks which static reader gets the bound values and decides whether
 * extra is read as an Integer or a List.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MovementQueryFunction implements Function1 {
    public final int kind;
    public final String query;
    public final String firstText;
    public final String secondText;
    public final List items;
    public final int listSize;
    public final Object extra;

    /**
     * Fixes kind 2 and stores the second list in extra, matching the default branch of invoke.
     */
    public MovementQueryFunction(String query, String firstText, String secondText, List items, int listSize, List secondList) {
        this.kind = 2;
        this.query = query;
        this.firstText = firstText;
        this.secondText = secondText;
        this.items = items;
        this.listSize = listSize;
        this.extra = secondList;
    }

    /**
     * Takes the kind from the caller and stores an Integer in extra, which matches only kinds 0
     * and 1 in invoke.
     */
    public MovementQueryFunction(String query, List items, int listSize, Integer extra, String firstText, String secondText, int i) {
        this.kind = i;
        this.query = query;
        this.items = items;
        this.listSize = listSize;
        this.extra = extra;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 cast extra to Integer; any other kind casts it to List, so a function
        // built with the Integer constructor must use 0 or 1. The default call also passes its
        // arguments in a different order: both texts before the list.
        switch (this.kind) {
            case 0:
                return DaoMovements_Impl.queryFilteredMovements(this.query, this.items, this.listSize, (Integer) this.extra, this.firstText, this.secondText, (SQLiteConnection) obj);
            case 1:
                return DaoMovements_Impl.__readMovementsByDateRange(this.query, this.items, this.listSize, (Integer) this.extra, this.firstText, this.secondText, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.__readSumWithTwoLists(this.query, this.firstText, this.secondText, this.items, this.listSize, (List) this.extra, (SQLiteConnection) obj);
        }
    }
}
