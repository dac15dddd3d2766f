/*
 * Supplies Room's delete path for table_goals_records: createQuery returns one DELETE keyed on a
 * single placeholder, and bind fills it from each entity in turn. The adapter holds no state.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord;

/**
 * Deletes by pk_goal_record only and ignores the entity's other fields. A null key binds NULL and
 * deletes nothing.
 */
class DaoGoalsRecordsDeleteAdapter extends EntityDeleteOrUpdateAdapter<EntityGoalRecord> {
  public DaoGoalsRecordsDeleteAdapter() {}

  @Override
  public final @NonNull String createQuery() {
    return "DELETE FROM `table_goals_records` WHERE `pk_goal_record` = ?";
  }

  @Override
  public final void bind(@NonNull final SQLiteStatement statement,
      @NonNull final EntityGoalRecord entity) {
    if (entity.getPk_goal_record() == null) {
      statement.bindNull(1);
    } else {
      // The Integer key is unboxed and widened to long for the single placeholder.
      statement.bindLong(1, entity.getPk_goal_record());
    }
  }
}
