/*
 * Defers a single EntityUserCards write on DaoUserCards_Impl until an SQLiteConnection is
 * supplied: classId 0 calls the insertCard helper and any other value calls the updateCard helper,
 * returning that helper's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoUserCards_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards;

import kotlin.jvm.functions.Function1;

public final class UserCardDaoCallback implements Function1 {
    public final int classId;
    public final DaoUserCards_Impl dao;
    public final EntityUserCards cards;

    public UserCardDaoCallback(DaoUserCards_Impl daoUserCards_Impl, EntityUserCards entityUserCards, int i) {
        this.classId = i;
        this.dao = daoUserCards_Impl;
        this.cards = entityUserCards;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.classId;
        EntityUserCards entityUserCards = this.cards;
        DaoUserCards_Impl daoUserCards_Impl = this.dao;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        // Here the default branch reaches updateCard, whereas in CurrencyDaoCallback the default
        // inserts; an unexpected id therefore calls updateCard rather than insertCard.
        switch (i) {
            case 0:
                return DaoUserCards_Impl.insertCard$lambda$4(daoUserCards_Impl, entityUserCards, _connection);
            default:
                return DaoUserCards_Impl.updateCard$lambda$0(daoUserCards_Impl, entityUserCards, _connection);
        }
    }
}
