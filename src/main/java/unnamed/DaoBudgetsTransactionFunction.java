package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs a batch DAO operation over the whole list on the connection supplied at invoke time. Kind 0
 * deletes, 1 updates and anything else inserts.
 */
public final class DaoBudgetsTransactionFunction implements Function1 {
    // Selects which DAO operation is run.
    public final int kind;
    public final DaoBudgets_Impl dao;
    public final List list;

    public DaoBudgetsTransactionFunction(DaoBudgets_Impl daoBudgets_Impl, List list, int i) {
        this.kind = i;
        this.dao = daoBudgets_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection; anything else fails this cast before any
        // operation runs.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                return DaoBudgets_Impl.runDeleteAllEntities(this.dao, this.list, sQLiteConnection);
            case 1:
                return DaoBudgets_Impl.runUpdateAll(this.dao, this.list, sQLiteConnection);
            default:
                return DaoBudgets_Impl.runInsertAll(this.dao, this.list, sQLiteConnection);
        }
    }
}
