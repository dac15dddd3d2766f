/*
 * Writes EntityCountry objects into table_countries through Room's insertion path: createQuery
 * supplies the two-column INSERT and bind fills it for each entity, with the key as an integer and
 * the name as text.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityCountry;

/**
 * Binds pk_country and name to placeholders 1 and 2.
 */
class DaoCountriesInsertionAdapter extends EntityInsertionAdapter<EntityCountry> {
      /**
       * Hands the database to EntityInsertionAdapter, which compiles the statement from
       * createQuery.
       */
      public DaoCountriesInsertionAdapter(RoomDatabase database) {
        super(database);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A constraint conflict throws and rolls back the insert's transaction.
        return "INSERT OR ABORT INTO `table_countries` (`pk_country`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityCountry entity) {
        // Null values bind as SQL NULL.
        if (entity.getPk_country() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_country());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          // The name is bound as text unchanged; a null name is stored as NULL only if the column
          // allows it, otherwise OR ABORT throws.
          statement.bindString(2, entity.getName());
        }
      }
    }
