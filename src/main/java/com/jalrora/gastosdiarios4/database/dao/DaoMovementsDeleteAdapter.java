/*
 * Binds a movement's primary key into a delete-by-key statement on table_movements. A null key is
 * bound as NULL, and because = NULL never matches, such an entity deletes no row.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

class DaoMovementsDeleteAdapter extends EntityDeleteOrUpdateAdapter<EntityMovement> {
  @Override
  public final void bind(@NonNull final SQLiteStatement statement, final EntityMovement entity) {
    if (entity.getPk_movement() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPk_movement());
    }
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM `table_movements` WHERE `pk_movement` = ?";
  }
}
