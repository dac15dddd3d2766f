/*
 * Feeds EntityBanksUser objects into banks_user through Room's insertion path: createQuery gives
 * the three-column INSERT and bind fills it for each entity, so every row holds its own key, a
 * user key and an available-bank key. Nothing beyond the parent's database is kept.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityBanksUser;

/**
 * Binds pk_banks_user, fk_user and fk_bank_available to placeholders 1 to 3. The first goes into
 * column pk_banks_linked.
 */
class DaoBanksUserInsertionAdapter extends EntityInsertionAdapter<EntityBanksUser> {
      /**
       * The parent EntityInsertionAdapter keeps this database and compiles the statement from
       * createQuery.
       */
      public DaoBanksUserInsertionAdapter(RoomDatabase database) {
        super(database);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: a conflict throws, and the transaction in insert is rolled back.
        return "INSERT OR ABORT INTO `banks_user` (`pk_banks_linked`,`fk_user`,`fk_bank_available`) VALUES (?,?,?)";
      }

      /**
       * Swapping positions 2 and 3 would still run, since both are integers, but it would store
       * each user key as a bank key and each bank key as a user key.
       */
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityBanksUser entity) {
        // Null Integers bind as SQL NULL. Others widen to long.
        if (entity.getPk_banks_user() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_banks_user());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getFk_user());
        }
        if (entity.getFk_bank_available() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getFk_bank_available());
        }
      }
    }
