/*
 * Kotlin function that binds the arguments for one of three DAO calls and runs it when invoke
 * supplies the SQLiteConnection. Each constructor fixes classId and packs its arguments into the
 * shared zero to fourth fields. invoke then casts them back in the layout that constructor used.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DaoStatementRouter implements Function1 {
    public final int classId;
    /**
     * The fields are typed Object because their contents change with classId. For example, fourth
     * holds a List in branches 0 and 1 but an Integer in branch 2.
     */
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final String zero;
    public final Object first;

    public DaoStatementRouter(String str, List list, String str2, String str3, String str4) {
        this.classId = 0;
        this.zero = str;
        this.first = str2;
        this.second = str3;
        this.third = str4;
        this.fourth = list;
    }

    /**
     * Here third holds the Integer, but invoke passes it as the second helper argument, ahead of
     * the strings in first and second.
     */
    public DaoStatementRouter(Integer num, String str, String str2, List list, String str3) {
        this.classId = 1;
        this.zero = str;
        this.first = str2;
        this.second = str3;
        this.third = num;
        this.fourth = list;
    }

    public DaoStatementRouter(Integer num, Integer num2, Integer num3, Integer num4, String str) {
        this.classId = 2;
        this.zero = str;
        this.first = num;
        this.second = num2;
        this.third = num3;
        this.fourth = num4;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (this.classId) {
            case 0:
                return DaoMovements_Impl.queryWithTextFilters(this.zero, (String) this.first, (String) this.second, (String) this.third, (List) this.fourth, (SQLiteConnection) p0);
            case 1:
                return DaoMovements_Impl.queryWithIdAndTextFilters(this.zero, (Integer) this.third, (String) this.first, (String) this.second, (List) this.fourth, (SQLiteConnection) p0);
            default:
                return DaoPreferences_Impl.executeWithValues((Integer) this.first, (Integer) this.second, (Integer) this.third, this.zero, (Integer) this.fourth, (SQLiteConnection) p0);
        }
    }
}
