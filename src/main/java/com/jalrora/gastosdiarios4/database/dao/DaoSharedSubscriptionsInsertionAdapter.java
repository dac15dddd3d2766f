/*
 * Builds the insert Room runs for a shared-subscription entity: createQuery names all four columns
 * in a fixed order, and bind fills the placeholders in that same order from the entity's getters.
 * The three key columns write SQL NULL when unset.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedSubscription;

class DaoSharedSubscriptionsInsertionAdapter extends EntityInsertionAdapter<EntitySharedSubscription> {
  public DaoSharedSubscriptionsInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint clash, such as a duplicate pk_shared, fail this statement and
    // throw instead of replacing the existing row.
    return "INSERT OR ABORT INTO `user_subscriptions_shared` (`pk_shared`,`fk_user`,`fk_subscription`,`accepted`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, EntitySharedSubscription entity) {
    if (entity.getPk_shared() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPk_shared());
    }
    if (entity.getFk_user() == null) {
      statement.bindNull(2);
    } else {
      statement.bindLong(2, entity.getFk_user());
    }
    if (entity.getFk_subscription() == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, entity.getFk_subscription());
    }
    // accepted is bound without the null check the three key columns get.
    statement.bindLong(4, entity.getAccepted());
  }
}
