/*
 * Captures an account id and a rate so a DAO helper can run later on whatever SQLite connection
 * the caller passes in.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;

import kotlin.jvm.functions.Function1;

public final class AccountsQueryFunction implements Function1 {
    public final Integer accountId;
    public final double rate;

    public AccountsQueryFunction(Integer num, double d) {
        this.rate = d;
        this.accountId = num;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection, or this cast fails.
        return DaoAccounts_Impl.applyRateToCurrency(this.rate, this.accountId, (SQLiteConnection) obj);
    }
}
