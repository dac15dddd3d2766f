/*
 * Kotlin function that inserts or updates a fixed user through DaoUsers_Impl using the SQLite
 * connection passed as its argument.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;

import kotlin.jvm.functions.Function1;

public final class DaoUsersFunction1 implements Function1 {
    public final DaoUsers_Impl dao;
    public final EntityUser user;

    public final int id;

    @Override
    public final Object invoke(Object p0) {
        // Only id 0 inserts; every other id updates, and the DAO method's return value is handed
        // back as the result.
        switch (this.id) {
            case 0:
                return DaoUsers_Impl.insertUser(this.dao, this.user, (SQLiteConnection) p0);
            default:
                return DaoUsers_Impl.updateUser(this.dao, this.user, (SQLiteConnection) p0);
        }
    }

    public DaoUsersFunction1(DaoUsers_Impl daoUsers_Impl, EntityUser entityUser, int i) {
        this.id = i;
        this.dao = daoUsers_Impl;
        this.user = entityUser;
    }
}
