/*
 * Builds the single-row delete Room runs for a shared-subscription entity, matching
 * user_subscriptions_shared by pk_shared and binding that one placeholder from the entity.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedSubscription;

class DaoSharedSubscriptionsDeletionAdapter extends EntityDeletionOrUpdateAdapter<EntitySharedSubscription> {
  public DaoSharedSubscriptionsDeletionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `user_subscriptions_shared` WHERE `pk_shared` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, EntitySharedSubscription entity) {
    // A null key binds NULL, and pk_shared = NULL is never true in SQL, so such an entity deletes
    // no row and raises no error.
    if (entity.getPk_shared() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPk_shared());
    }
  }
}
