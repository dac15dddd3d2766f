/*
 * Runs a batch currency write on a supplied SQLiteConnection. classId 0 passes the captured list
 * to the updateAllRows helper, and any other value passes it to the insertAllRows helper.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CurrencyListDaoCallback implements Function1 {
    public final int classId;
    public final DaoCurrencies_Impl dao;
    public final List list;

    /**
     * The list is kept by reference, not copied, so any change a caller makes to it before invoke
     * runs is included in the write.
     */
    public CurrencyListDaoCallback(DaoCurrencies_Impl daoCurrencies_Impl, List list, int i) {
        this.classId = i;
        this.dao = daoCurrencies_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        List list = this.list;
        DaoCurrencies_Impl daoCurrencies_Impl = this.dao;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DaoCurrencies_Impl.updateAllRows$lambda$7(daoCurrencies_Impl, list, sQLiteConnection);
            default:
                return DaoCurrencies_Impl.insertAllRows$lambda$5(daoCurrencies_Impl, list, sQLiteConnection);
        }
    }
}
