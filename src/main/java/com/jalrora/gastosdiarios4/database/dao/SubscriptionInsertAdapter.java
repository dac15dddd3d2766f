/*
 * Binds an EntitySubscription into an INSERT OR ABORT that writes all eleven user_subscriptions
 * columns; DaoSubscriptions_Impl uses it for insert and insertAll.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;

class SubscriptionInsertAdapter extends EntityInsertAdapter<EntitySubscription> {

    @Override
    public final void bind(SQLiteStatement statement, EntitySubscription entity) {
        // A null pk_subscription is written as NULL; this adapter supplies no key of its own.
        if (entity.getPk_subscription() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getPk_subscription());
        }
        if (entity.getDate_start() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getDate_start());
        }
        if (entity.getDate_finish() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getDate_finish());
        }
        if (entity.getStore() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, entity.getStore());
        }
        if (entity.getOrder_id() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.getOrder_id());
        }
        if (entity.getToken() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.getToken());
        }
        statement.bindLong(7, entity.getType());
        statement.bindLong(8, entity.getActive());
        statement.bindLong(9, entity.getPurchased_subscriptions());
        statement.bindLong(10, entity.getMonths());
        if (entity.getFk_user() == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, entity.getFk_user());
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an error rather than
        // replace or ignore the row.
        return "INSERT OR ABORT INTO `user_subscriptions` (`pk_subscription`,`date_start`,`date_finish`,`store`,`order_id`,`token`,`type`,`active`,`purchased_subscriptions`,`months`,`fk_user`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
