/*
 * Binds one nullable Integer key to one of twenty-seven DAO lookups, counts, existence checks or
 * deletes. When invoke is called with a connection, it casts it and passes the key and the
 * connection to the static method chosen by the stored integer, returning that method's result
 * unchanged. The cases are grouped by table: 0–2 shared accounts, 3–12 sharing between users,
 * 13–16 subcategories, 17–18 subscriptions, 19–23 user cards, and the rest users.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;

import kotlin.jvm.functions.Function1;

public final class SharedDaoConnectionFunction implements Function1 {
    // chooses which DAO operation runs on the connection
    public final int selector;
    /**
     * The same key is used for whatever column the chosen query filters on, such as a user, a
     * shared row, a category or a card. It may be null and is passed on without a check.
     */
    public final Integer id;

    public SharedDaoConnectionFunction(Integer num, int i) {
        this.selector = i;
        this.id = num;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int selector = this.selector;
        Integer num = this.id;
        // A non-SQLiteConnection argument fails with ClassCastException before any query runs.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (selector) {
            case 0:
                return DaoSharedAccounts_Impl.queryByUser(num, connection);
            case 1:
                return DaoSharedAccounts_Impl.deleteByUser(num, connection);
            case 2:
                return DaoSharedAccounts_Impl.countByUser(num, connection);
            case 3:
                return DaoSharedBetweenUsers_Impl.queryListByFkUserReceiver(num, connection);
            case 4:
                return DaoSharedBetweenUsers_Impl.existsByPkShared(num, connection);
            case 5:
                return DaoSharedBetweenUsers_Impl.queryFkUserReceiverByFkUserShared(num, connection);
            case 6:
                return DaoSharedBetweenUsers_Impl.queryUsersByFkUserShared(num, connection);
            case 7:
                return DaoSharedBetweenUsers_Impl.queryPkSharedByReceiver(num, connection);
            case 8:
                return DaoSharedBetweenUsers_Impl.queryByFkUserShared(num, connection);
            case 9:
                return DaoSharedBetweenUsers_Impl.queryListByFkUserShared(num, connection);
            case 10:
                return DaoSharedBetweenUsers_Impl.queryFkUserSharedByReceiver(num, connection);
            case 11:
                return DaoSharedBetweenUsers_Impl.queryPkSharedByFkUserShared(num, connection);
            case 12:
                return DaoSharedBetweenUsers_Impl.queryByPkShared(num, connection);
            case 13:
                return DaoSubcategories_Impl.runExist(num, connection);
            case 14:
                return DaoSubcategories_Impl.runDelete(num, connection);
            case 15:
                return DaoSubcategories_Impl.getListByCategory(num, connection);
            case 16:
                return DaoSubcategories_Impl.getById(num, connection);
            case 17:
                return DaoSubscriptions_Impl.getByFkUserStep(num, connection);
            case 18:
                return DaoSubscriptions_Impl.getStep(num, connection);
            case 19:
                return DaoUserCards_Impl.queryExists(num, connection);
            case 20:
                return DaoUserCards_Impl.queryCardsByPreference(num, connection);
            case 21:
                return DaoUserCards_Impl.queryCardByFkCard(num, connection);
            case 22:
                return DaoUserCards_Impl.queryCard(num, connection);
            case 23:
                return DaoUserCards_Impl.runUpdatePreferenceFromServer(num, connection);
            case 24:
                return DaoUsers_Impl.findByPk(num, connection);
            case 25:
                return DaoUsers_Impl.existsByPk(num, connection);
            // Any selector of 26 or more, and any negative one, deletes a user by key, so an
            // out-of-range selector deletes rather than reads.
            default:
                return DaoUsers_Impl.deleteByPk(num, connection);
        }
    }
}
