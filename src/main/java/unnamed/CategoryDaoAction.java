/*
 * A Function1 that takes an SQLiteConnection and runs one of two static DaoCategories_Impl
 * statements for a captured DAO and category. It returns whatever that statement returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;

import kotlin.jvm.functions.Function1;

public final class CategoryDaoAction implements Function1 {
    public final DaoCategories_Impl dao;
    public final EntityCategory category;
    public final int kind;

    public CategoryDaoAction(DaoCategories_Impl daoCategories_Impl, EntityCategory entityCategory, int i) {
        this.kind = i;
        this.dao = daoCategories_Impl;
        this.category = entityCategory;
    }

    @Override
    public final Object invoke(Object obj) {
        DaoCategories_Impl daoCategories_Impl = this.dao;
        EntityCategory entityCategory = this.category;
        // The argument must be an SQLiteConnection; anything else fails here with
        // ClassCastException before any statement runs.
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                return DaoCategories_Impl.executeFirstStatement(daoCategories_Impl, entityCategory, _connection);
            // Kind 0 picks the first statement; every other value picks the second.
            default:
                return DaoCategories_Impl.executeSecondStatement(daoCategories_Impl, entityCategory, _connection);
        }
    }
}
