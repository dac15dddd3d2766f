/*
 * Defers a subscription write until an SQLiteConnection arrives through invoke. Action 0 inserts
 * the held EntitySubscription and any other value updates it, both through static methods on the
 * DAO implementation that also receive the DAO instance.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;

import kotlin.jvm.functions.Function1;

public final class SubscriptionQueryFunction implements Function1 {
    public final int action;
    public final DaoSubscriptions_Impl dao;
    public final EntitySubscription subscription;

    public SubscriptionQueryFunction(DaoSubscriptions_Impl daoSubscriptions_Impl, EntitySubscription entitySubscription, int i) {
        this.action = i;
        this.dao = daoSubscriptions_Impl;
        this.subscription = entitySubscription;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.action;
        EntitySubscription entitySubscription = this.subscription;
        DaoSubscriptions_Impl daoSubscriptions_Impl = this.dao;
        // The argument is cast before the switch, so an argument that is not a connection throws
        // ClassCastException on either branch.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return DaoSubscriptions_Impl.insertSubscription(daoSubscriptions_Impl, entitySubscription, sQLiteConnection);
            default:
                return DaoSubscriptions_Impl.updateSubscription(daoSubscriptions_Impl, entitySubscription, sQLiteConnection);
        }
    }
}
