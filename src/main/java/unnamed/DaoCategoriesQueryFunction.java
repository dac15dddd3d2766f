/*
 * Binds query parameters to a DAO call that runs later on an SQLiteConnection supplied through
 * invoke. The action chooses either a category lookup or one of several movement totals and lists.
 * The two constructors take the same values in different orders.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoCategoriesQueryFunction implements Function1 {
    public final int action;
    public final Integer value;
    public final String firstText;
    public final String secondText;

    /**
     * Fixes action 0, the category lookup, and takes text, text, number. The other constructor
     * takes number, text, text and an explicit action.
     */
    public DaoCategoriesQueryFunction(String firstText, String secondText, Integer value) {
        this.action = 0;
        this.firstText = firstText;
        this.secondText = secondText;
        this.value = value;
    }

    public DaoCategoriesQueryFunction(Integer num, String str, String str2, int i) {
        this.action = i;
        this.value = num;
        this.firstText = str;
        this.secondText = str2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each branch passes the stored values plus the connection cast from obj; an argument that
        // is not an SQLiteConnection throws ClassCastException.
        switch (this.action) {
            case 0:
                return DaoCategories_Impl.getByNameSignSubscriptionCall(this.firstText, this.secondText, this.value, (SQLiteConnection) obj);
            case 1:
                return DaoMovements_Impl.totalByCategory(this.value, this.firstText, this.secondText, (SQLiteConnection) obj);
            case 2:
                return DaoMovements_Impl.queryListByDateRange(this.value, this.firstText, this.secondText, (SQLiteConnection) obj);
            case 3:
                return DaoMovements_Impl.totalByAccount(this.value, this.firstText, this.secondText, (SQLiteConnection) obj);
            default:
                return DaoMovements_Impl.totalByCategory(this.value, this.firstText, this.secondText, (SQLiteConnection) obj);
        }
    }
}
