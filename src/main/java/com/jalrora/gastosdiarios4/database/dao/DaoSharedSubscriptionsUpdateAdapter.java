/*
 * Builds the full-row update Room runs for a shared-subscription entity: the SET list rewrites all
 * four columns, and the WHERE clause picks the row by pk_shared. bind fills placeholders 1 to 4
 * for the SET list and placeholder 5 for the WHERE key. Both places use the entity's own
 * pk_shared, so the key is rewritten to its current value and never changes.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntitySharedSubscription;

class DaoSharedSubscriptionsUpdateAdapter extends EntityDeletionOrUpdateAdapter<EntitySharedSubscription> {
  public DaoSharedSubscriptionsUpdateAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint failure throw instead of being resolved silently; an entity
    // whose key matches no row updates nothing.
    return "UPDATE OR ABORT `user_subscriptions_shared` SET `pk_shared` = ?,`fk_user` = ?,`fk_subscription` = ?,`accepted` = ? WHERE `pk_shared` = ?";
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
    statement.bindLong(4, entity.getAccepted());
    // The WHERE key repeats placeholder 1's value; a null key matches no row, so nothing is
    // updated.
    if (entity.getPk_shared() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getPk_shared());
    }
  }
}
