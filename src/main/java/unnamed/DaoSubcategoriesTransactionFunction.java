package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Same shape as the budgets function, but the mapping differs: 0 inserts, 1 updates, anything else
 * deletes. Kind values at call sites must follow this table.
 */
public final class DaoSubcategoriesTransactionFunction implements Function1 {
    // Selects which DAO operation is run.
    public final int kind;
    public final DaoSubcategories_Impl dao;
    public final List list;

    public DaoSubcategoriesTransactionFunction(DaoSubcategories_Impl daoSubcategories_Impl, List list, int i) {
        this.kind = i;
        this.dao = daoSubcategories_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                return DaoSubcategories_Impl.runInsertAll(this.dao, this.list, sQLiteConnection);
            case 1:
                return DaoSubcategories_Impl.runUpdateAll(this.dao, this.list, sQLiteConnection);
            default:
                return DaoSubcategories_Impl.runDeleteAll(this.dao, this.list, sQLiteConnection);
        }
    }
}
