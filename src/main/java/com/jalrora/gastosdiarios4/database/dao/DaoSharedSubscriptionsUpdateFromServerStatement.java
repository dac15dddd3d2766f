/*
 * Holds the reusable statement that rekeys one shared-subscription row, moving it from the key
 * bound to the second placeholder to the key bound to the first.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DaoSharedSubscriptionsUpdateFromServerStatement extends SharedSQLiteStatement {
  public DaoSharedSubscriptionsUpdateFromServerStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "UPDATE user_subscriptions_shared SET pk_shared = ? WHERE pk_shared = ?";
    return _query;
  }
}
