/*
 * Maps EntityBankAvailable objects to rows of banks_availables through Room's insertion path:
 * createQuery gives the SQL and bind fills it for each entity, with the key as an integer and name
 * and logo as text. The adapter keeps no fields of its own.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityBankAvailable;

/**
 * Writes pk_bank_available, name and logo into placeholders 1 to 3, in that order.
 */
class DaoBanksAvailablesInsertionAdapter extends EntityInsertionAdapter<EntityBankAvailable> {
      /**
       * EntityInsertionAdapter receives the database and prepares the statement from createQuery
       * with it.
       */
      public DaoBanksAvailablesInsertionAdapter(RoomDatabase database) {
        super(database);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A constraint conflict aborts the statement and throws, rolling back the insert's
        // transaction.
        return "INSERT OR ABORT INTO `banks_availables` (`pk_bank_available`,`name`,`logo`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityBankAvailable entity) {
        // Null values bind as SQL NULL rather than being left out of the column list.
        if (entity.getPk_bank_available() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_bank_available());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          // name and logo go through bindString, so they are stored as text exactly as the entity
          // holds them.
          statement.bindString(2, entity.getName());
        }
        if (entity.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLogo());
        }
      }
    }
