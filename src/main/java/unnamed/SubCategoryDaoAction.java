/*
 * A Function1 that, given an SQLiteConnection, passes a captured DAO and subcategory to one of two
 * static DaoSubcategories_Impl methods and returns their result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;

import kotlin.jvm.functions.Function1;

public final class SubCategoryDaoAction implements Function1 {
    public final DaoSubcategories_Impl dao;
    public final EntitySubCategory subCategory;
    public final int kind;

    public SubCategoryDaoAction(DaoSubcategories_Impl daoSubcategories_Impl, EntitySubCategory entitySubCategory, int i) {
        this.kind = i;
        this.dao = daoSubcategories_Impl;
        this.subCategory = entitySubCategory;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a connection fails here with ClassCastException before either
        // statement runs.
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                return DaoSubcategories_Impl.runUpdate(this.dao, this.subCategory, _connection);
            // Kind 0 calls runUpdate; any other value calls runInsert.
            default:
                return DaoSubcategories_Impl.runInsert(this.dao, this.subCategory, _connection);
        }
    }
}
