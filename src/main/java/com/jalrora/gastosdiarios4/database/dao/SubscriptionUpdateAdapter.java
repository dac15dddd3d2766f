/*
 * Binds an EntitySubscription into an UPDATE OR ABORT that rewrites all eleven user_subscriptions
 * columns of the row matching the entity's pk_subscription; DaoSubscriptions_Impl uses it for
 * update and updateAll.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;

class SubscriptionUpdateAdapter extends EntityDeleteOrUpdateAdapter<EntitySubscription> {

    @Override
    public final void bind(SQLiteStatement statement, EntitySubscription entity) {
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
        // The key is bound twice from the same getter, so the SET leaves pk_subscription unchanged
        // and the entity itself picks its row. A null key makes the WHERE compare with NULL, so no
        // row is updated.
        if (entity.getPk_subscription() == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, entity.getPk_subscription());
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT fails the statement on a constraint conflict instead of replacing rows or
        // skipping the update.
        return "UPDATE OR ABORT `user_subscriptions` SET `pk_subscription` = ?,`date_start` = ?,`date_finish` = ?,`store` = ?,`order_id` = ?,`token` = ?,`type` = ?,`active` = ?,`purchased_subscriptions` = ?,`months` = ?,`fk_user` = ? WHERE `pk_subscription` = ?";
    }
}
