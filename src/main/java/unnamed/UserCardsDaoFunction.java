/*
 * A Function1 run with a SQLiteConnection that writes a stored list of user cards through
 * DaoUserCards_Impl. It updates for selector 0 and inserts for any other value.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoUserCards_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class UserCardsDaoFunction implements Function1 {

    public final int selector;
    public final DaoUserCards_Impl impl;
    public final List list;

    public UserCardsDaoFunction(DaoUserCards_Impl daoUserCards_Impl, List list, int i) {
        this.selector = i;
        this.impl = daoUserCards_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        List list = this.list;
        DaoUserCards_Impl daoUserCards_Impl = this.impl;
        // The cast comes before the switch, so a non-connection input fails for every selector.
        // The list is passed on as stored, and nothing here copies it.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DaoUserCards_Impl.runUpdateAllCards(daoUserCards_Impl, list, sQLiteConnection);
            default:
                return DaoUserCards_Impl.runInsertAllCards(daoUserCards_Impl, list, sQLiteConnection);
        }
    }
}
