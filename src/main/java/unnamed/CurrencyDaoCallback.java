/*
 * Binds a DaoCurrencies_Impl and one EntityCurrency into a function of an SQLiteConnection, so a
 * single-row write can run once a connection is supplied. classId 0 deletes, 1 updates and any
 * other value inserts, and the chosen DAO helper's result is returned as is.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;

import kotlin.jvm.functions.Function1;

public final class CurrencyDaoCallback implements Function1 {
    public final int classId;
    public final DaoCurrencies_Impl dao;
    public final EntityCurrency currency;

    public CurrencyDaoCallback(DaoCurrencies_Impl daoCurrencies_Impl, EntityCurrency entityCurrency, int i) {
        this.classId = i;
        this.dao = daoCurrencies_Impl;
        this.currency = entityCurrency;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        EntityCurrency entityCurrency = this.currency;
        DaoCurrencies_Impl daoCurrencies_Impl = this.dao;
        // Only the connection varies between calls; the DAO and the entity are final fields, so
        // each instance works on the same entity every time.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DaoCurrencies_Impl.deleteOne$lambda$2(daoCurrencies_Impl, entityCurrency, sQLiteConnection);
            case 1:
                return DaoCurrencies_Impl.updateOne$lambda$1(daoCurrencies_Impl, entityCurrency, sQLiteConnection);
            default:
                return DaoCurrencies_Impl.insertOne$lambda$0(daoCurrencies_Impl, entityCurrency, sQLiteConnection);
        }
    }
}
