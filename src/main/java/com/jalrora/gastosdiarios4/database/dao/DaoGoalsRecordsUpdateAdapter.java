/*
 * Builds the full-row UPDATE that Room runs for an EntityGoalRecord: createQuery sets all eight
 * columns and selects the row by pk_goal_record, and bind fills positions 1 to 8 in the SET order
 * and position 9 for the WHERE. Every column is rewritten, so a null date, goal key or user key in
 * the entity clears the stored value. A key matching no row changes nothing and raises no error.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord;

class DaoGoalsRecordsUpdateAdapter extends EntityDeleteOrUpdateAdapter<EntityGoalRecord> {
  public DaoGoalsRecordsUpdateAdapter() {}

  @Override
  public final @NonNull String createQuery() {
    // OR ABORT makes a constraint violation throw instead of silently skipping the row.
    return "UPDATE OR ABORT `table_goals_records` SET `pk_goal_record` = ?,`date` = ?,`amount` = ?,`fk_goal` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_goal_record` = ?";
  }

  @Override
  public final void bind(@NonNull final SQLiteStatement statement,
      @NonNull final EntityGoalRecord entity) {
    // Positions 1 to 8 follow the SET list in createQuery; reordering one side without the other
    // writes values into the wrong columns.
    if (entity.getPk_goal_record() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPk_goal_record());
    }
    if (entity.getDate() == null) {
      statement.bindNull(2);
    } else {
      statement.bindText(2, entity.getDate());
    }
    // amount and the two server flags are bound without a null check.
    statement.bindDouble(3, entity.getAmount());
    if (entity.getFk_goal() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.getFk_goal());
    }
    if (entity.getFk_user() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getFk_user());
    }
    if (entity.getServer_date() == null) {
      statement.bindNull(6);
    } else {
      statement.bindText(6, entity.getServer_date());
    }
    statement.bindLong(7, entity.getServer_insert());
    statement.bindLong(8, entity.getServer_update());
    // Slot 9 is the WHERE key and is bound with the same value as slot 1, so this adapter never
    // changes a record's key. Key changes go through recordSynchronized. A null key matches no
    // row.
    if (entity.getPk_goal_record() == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.getPk_goal_record());
    }
  }
}
