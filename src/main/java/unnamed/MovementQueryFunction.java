package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Room query body chosen by kind. Kind 0 lists by date range, kind 1 lists with account, and any
 * other value computes the filtered sum. The connection is the only argument to invoke.
 */
public final class MovementQueryFunction implements Function1 {
    public final int kind;
    public final String name;
    public final String category;
    public final String note;
    public final List items;
    public final int amount;
    public final Object extra;

    /**
     * This constructor always sets kind 2, so it builds only the sum query, and extra holds the
     * List that the default branch casts.
     */
    public MovementQueryFunction(String query, String input, String options, List args, int user, List valueFilter) {
        this.kind = 2;
        this.name = query;
        this.category = input;
        this.note = options;
        this.items = args;
        this.amount = user;
        this.extra = valueFilter;
    }

    /**
     * Kind comes from the caller, and extra holds a nullable Integer used by kinds 0 and 1. Any
     * other kind would reach the sum branch, whose List cast accepts only null from an Integer.
     */
    public MovementQueryFunction(String query, List criteria, int statusFlags, Integer optionalFilters, String category, String note, int i) {
        this.kind = i;
        this.name = query;
        this.items = criteria;
        this.amount = statusFlags;
        this.extra = optionalFilters;
        this.category = category;
        this.note = note;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.extra;
        switch (i) {
            case 0:
                return DaoMovements_Impl.queryFilteredMovements(this.name, this.items, this.amount, (Integer) obj2, this.category, this.note, (SQLiteConnection) obj);
            case 1:
                return DaoMovements_Impl.__readMovementsByDateRange(this.name, this.items, this.amount, (Integer) obj2, this.category, this.note, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.__readSumWithTwoLists(this.name, this.category, this.note, this.items, this.amount, (List) obj2, (SQLiteConnection) obj);
        }
    }
}
