/*
 * Turns one EntityMovement into the parameters of an INSERT OR ABORT on table_movements.
 * createQuery supplies the statement with 25 placeholders, and bind fills them in column order.
 * Nullable object fields are bound as NULL when absent, and primitive fields are bound directly.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

class DaoMovementsInsertAdapter extends EntityInsertAdapter<EntityMovement> {
  @Override
  public final void bind(@NonNull final SQLiteStatement statement, final EntityMovement entity) {
    // Placeholder indices are 1-based and follow the column list in createQuery: pk_movement is 1
    // and server_update is 25. A column added to the query needs its bind at the matching
    // position, or later values land in the wrong columns.
    if (entity.getPk_movement() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPk_movement());
    }
    // amount is bound with no null check, unlike the text and key fields.
    statement.bindDouble(2, entity.getAmount());
    if (entity.getSign() == null) {
      statement.bindNull(3);
    } else {
      statement.bindText(3, entity.getSign());
    }
    if (entity.getDetail() == null) {
      statement.bindNull(4);
    } else {
      statement.bindText(4, entity.getDetail());
    }
    if (entity.getDate() == null) {
      statement.bindNull(5);
    } else {
      statement.bindText(5, entity.getDate());
    }
    if (entity.getDate_time() == null) {
      statement.bindNull(6);
    } else {
      statement.bindText(6, entity.getDate_time());
    }
    // status and transfer are written as integers; transfer is the value the NoTransfers queries
    // compare with 0.
    statement.bindLong(7, entity.getStatus());
    statement.bindLong(8, entity.getTransfer());
    if (entity.getTransfer_code() == null) {
      statement.bindNull(9);
    } else {
      statement.bindText(9, entity.getTransfer_code());
    }
    if (entity.getBeneficiary() == null) {
      statement.bindNull(10);
    } else {
      statement.bindText(10, entity.getBeneficiary());
    }
    if (entity.getPlace_name() == null) {
      statement.bindNull(11);
    } else {
      statement.bindText(11, entity.getPlace_name());
    }
    if (entity.getLatitude() == null) {
      statement.bindNull(12);
    } else {
      statement.bindText(12, entity.getLatitude());
    }
    if (entity.getLongitude() == null) {
      statement.bindNull(13);
    } else {
      statement.bindText(13, entity.getLongitude());
    }
    if (entity.getCredit_group() == null) {
      statement.bindNull(14);
    } else {
      statement.bindText(14, entity.getCredit_group());
    }
    // The three credit counters are written on every insert, with no NULL case.
    statement.bindLong(15, entity.getCredit_number());
    statement.bindLong(16, entity.getCredit_total());
    statement.bindLong(17, entity.getCredit_msi());
    // Nullable foreign keys become SQL NULL. A NULL fk_user marks the row as pending for
    // getListPendingTransferInsert.
    if (entity.getFk_account() == null) {
      statement.bindNull(18);
    } else {
      statement.bindLong(18, entity.getFk_account());
    }
    if (entity.getFk_category() == null) {
      statement.bindNull(19);
    } else {
      statement.bindLong(19, entity.getFk_category());
    }
    if (entity.getFk_subcategory() == null) {
      statement.bindNull(20);
    } else {
      statement.bindLong(20, entity.getFk_subcategory());
    }
    if (entity.getFk_frequent_operation() == null) {
      statement.bindNull(21);
    } else {
      statement.bindLong(21, entity.getFk_frequent_operation());
    }
    if (entity.getFk_user() == null) {
      statement.bindNull(22);
    } else {
      statement.bindLong(22, entity.getFk_user());
    }
    if (entity.getServer_date() == null) {
      statement.bindNull(23);
    } else {
      statement.bindText(23, entity.getServer_date());
    }
    // Both sync flags are stored exactly as the entity holds them, so a new row's sync state is
    // whatever the caller set before inserting.
    statement.bindLong(24, entity.getServer_insert());
    statement.bindLong(25, entity.getServer_update());
  }

  @Override
  @NonNull
  public final String createQuery() {
    // OR ABORT makes a constraint violation stop this statement and surface as an exception; no
    // existing row is replaced.
    return "INSERT OR ABORT INTO `table_movements` (`pk_movement`,`amount`,`sign`,`detail`,`date`,`date_time`,`status`,`transfer`,`transfer_code`,`beneficiary`,`place_name`,`latitude`,`longitude`,`credit_group`,`credit_number`,`credit_total`,`credit_msi`,`fk_account`,`fk_category`,`fk_subcategory`,`fk_frequent_operation`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
