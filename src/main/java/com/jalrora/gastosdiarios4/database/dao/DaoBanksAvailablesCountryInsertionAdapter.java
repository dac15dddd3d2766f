/*
 * Turns EntityBankAvailableCountry objects into rows of banks_availables_country for Room's
 * insertion path: createQuery supplies the SQL, and bind fills its three placeholders for each
 * entity before the statement runs. Apart from the database handed to the parent, the adapter
 * keeps no fields.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityBankAvailableCountry;

/**
 * Binds an EntityBankAvailableCountry to placeholders 1 to 3, in the column order of the INSERT.
 */
class DaoBanksAvailablesCountryInsertionAdapter extends EntityInsertionAdapter<EntityBankAvailableCountry> {
      /**
       * The database goes to EntityInsertionAdapter, which compiles the statement from createQuery
       * against it when an insert needs one.
       */
      public DaoBanksAvailablesCountryInsertionAdapter(RoomDatabase database) {
        super(database);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, which undoes the surrounding transaction in
        // insert.
        return "INSERT OR ABORT INTO `banks_availables_country` (`pk_banks_available_country`,`fk_bank_available`,`fk_country`) VALUES (?,?,?)";
      }

      /**
       * Placeholder numbers count from 1 and must track the column list in createQuery; moving a
       * column there without moving its bind here shifts values into the wrong columns.
       */
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityBankAvailableCountry entity) {
        // A null field is bound as SQL NULL, not skipped. Non-null Integers are widened to long.
        if (entity.getPk_banks_available_country() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_banks_available_country());
        }
        if (entity.getFk_bank_available() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getFk_bank_available());
        }
        if (entity.getFk_country() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getFk_country());
        }
      }
    }
