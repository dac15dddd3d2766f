/*
 * Captures a string, an Integer and a list as a Kotlin Function1. Given a SQLiteConnection, it
 * runs one of two static DaoAccounts_Impl routines with those values and returns their result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AccountsSqlFunction implements Function1 {
    public final int functionId;
    public final String text;
    public final Integer value;
    public final List items;

    public AccountsSqlFunction(Integer num, List list, String str, int i) {
        this.functionId = i;
        this.text = str;
        this.value = num;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.functionId;
        List list = this.items;
        Integer num = this.value;
        String str = this.text;
        // This is an unchecked cast: any argument other than a SQLiteConnection throws
        // ClassCastException here.
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Id 0 calls m, and every other id calls F.
        switch (i) {
            case 0:
                return DaoAccounts_Impl.m(str, num, list, connection);
            default:
                return DaoAccounts_Impl.F(str, num, list, connection);
        }
    }
}
