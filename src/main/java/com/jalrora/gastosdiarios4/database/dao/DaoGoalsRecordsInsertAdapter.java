/*
 * Writes EntityGoalRecord objects into table_goals_records for Room's insert path: createQuery
 * returns an eight-column INSERT, and bind fills it for each entity with the key, date, amount,
 * goal and user keys, a server date and two server flags. The adapter holds no state, so the empty
 * constructor is all it needs.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord;

/**
 * With OR ABORT, a row that breaks a constraint, such as a key already present, makes the insert
 * throw instead of replacing the existing row.
 */
class DaoGoalsRecordsInsertAdapter extends EntityInsertAdapter<EntityGoalRecord> {
  public DaoGoalsRecordsInsertAdapter() {}

  @Override
  public final @NonNull String createQuery() {
    return "INSERT OR ABORT INTO `table_goals_records` (`pk_goal_record`,`date`,`amount`,`fk_goal`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * Bind positions 1 to 8 follow the column list in createQuery. Reordering one without the other
   * writes values into the wrong columns.
   */
  @Override
  public final void bind(@NonNull final SQLiteStatement statement,
      @NonNull final EntityGoalRecord entity) {
    if (entity.getPk_goal_record() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPk_goal_record());
    }
    // The date is bound as text just as the entity holds it; no format is checked here.
    if (entity.getDate() == null) {
      statement.bindNull(2);
    } else {
      statement.bindText(2, entity.getDate());
    }
    // amount, server_insert and server_update are bound without a null check, so the row always
    // gets a number for them.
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
  }
}
