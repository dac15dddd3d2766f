/*
 * Maps EntityUser objects to and from rows of the user_accounts table, with blocking insert,
 * update, delete, lookup and count operations. Two statement adapters are built once in the
 * constructor and hold the full twelve-column insert and update statements, binding entity getters
 * to placeholders. The other methods prepare their own SQL on each call. Every call runs through
 * DBUtil.performBlocking, writes as read-write transactions and reads as read-only calls without
 * one, and closes each prepared statement in a finally block. The server_update column works as a
 * sync flag: recordSynchronized writes 0, and the two count methods report rows at 0 and at 1.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoUsers_Impl implements DaoUsers {
  // Database that supplies the connection for every method through DBUtil.performBlocking; apart
  // from the two adapters it is the only state shared across calls.
  private final RoomDatabase __db;

  // Used by insert and insertAll. It binds the twelve user_accounts columns in the order of its
  // query's column list, so placeholder numbers in its bind method must stay matched to that list.
  private final EntityInsertAdapter<EntityUser> __insertAdapterOfEntityUser;

  // Used by update and updateAll. It binds the same twelve values as the insert adapter, then the
  // primary key a thirteenth time for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<EntityUser> __updateAdapterOfEntityUser;

  // Both adapters keep no per-call state, so they are built once here and shared by every later
  // insert and update call on this instance.
  public DaoUsers_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityUser = new EntityInsertAdapter<EntityUser>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement, EntityUser entity) {
        // Each nullable getter is tested first so that a Java null is written as SQL NULL instead
        // of failing on unboxing; placeholder 1 is pk_user.
        if (entity.getPk_user() == null) {
          statement.bindNull(1);
        } else {
          // bindLong takes a long, so the Integer key is unboxed and widened here; the null test
          // above guarantees it is not null.
          statement.bindLong(1, entity.getPk_user());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getEmail());
        }
        if (entity.getApple_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getApple_id());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPassword());
        }
        if (entity.getCountry_code() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCountry_code());
        }
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCity());
        }
        if (entity.getPhoto_name() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPhoto_name());
        }
        // owner is bound with no null test, as is server_update at placeholder 12, so these two
        // columns always receive a number from this adapter.
        statement.bindLong(9, entity.getOwner());
        if (entity.getDb_reset_date() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getDb_reset_date());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getServer_date());
        }
        // Placeholder 12 closes the list; the count of bound values must equal the twelve question
        // marks in createQuery or the statement fails.
        statement.bindLong(12, entity.getServer_update());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement, for example a second
        // row with an existing pk_user. The column order here fixes the meaning of placeholders 1
        // to 12 in bind.
        return "INSERT OR ABORT INTO `user_accounts` (`pk_user`,`email`,`apple_id`,`name`,`password`,`country_code`,`city`,`photo_name`,`owner`,`db_reset_date`,`server_date`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfEntityUser = new EntityDeleteOrUpdateAdapter<EntityUser>() {
      @Override
      protected void bind(@NonNull SQLiteStatement statement, EntityUser entity) {
        // Placeholders 1 to 12 follow the SET list in the same order as the insert binding, so a
        // new column has to be added to both bind methods and both queries together.
        if (entity.getPk_user() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_user());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getEmail());
        }
        if (entity.getApple_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getApple_id());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPassword());
        }
        if (entity.getCountry_code() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCountry_code());
        }
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCity());
        }
        if (entity.getPhoto_name() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPhoto_name());
        }
        statement.bindLong(9, entity.getOwner());
        if (entity.getDb_reset_date() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getDb_reset_date());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getServer_date());
        }
        statement.bindLong(12, entity.getServer_update());
        // Placeholder 13 feeds WHERE pk_user = ?, so the row is found by the entity's current key.
        // A null key binds NULL, and because = NULL is never true in SQL, no row is updated.
        if (entity.getPk_user() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPk_user());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // SET writes pk_user from the same getter as the WHERE value, so this statement cannot
        // change a row's key; key changes go through updatePKUser or recordSynchronized, which
        // bind two separate keys.
        return "UPDATE OR ABORT `user_accounts` SET `pk_user` = ?,`email` = ?,`apple_id` = ?,`name` = ?,`password` = ?,`country_code` = ?,`city` = ?,`photo_name` = ?,`owner` = ?,`db_reset_date` = ?,`server_date` = ?,`server_update` = ? WHERE `pk_user` = ?";
      }
    };
  }

  // Returns an empty list because every column maps directly to an Integer, int or String field
  // and no type converter is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EntityUser entity) {
    // The arguments false, true ask for a writable connection inside a transaction. The calling
    // thread blocks until the row is written or the transaction rolls back on an exception.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityUser.insert(_connection, entity);
      // insert has no value to hand back, but the block must return something, so it returns null.
      return null;
    });
  }

  @Override
  public void insertAll(final List<EntityUser> entities) {
    // All entities are inserted inside one transaction. If any row aborts on a conflict, the
    // exception leaves the block and the rows already inserted from the same list are rolled back
    // too. An empty list writes nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityUser.insert(_connection, entities);
      return null;
    });
  }

  @Override
  public void update(final EntityUser entity) {
    // handle runs the update adapter once and its count of changed rows is dropped, so an entity
    // whose key matches no row leaves the table unchanged without any error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityUser.handle(_connection, entity);
      return null;
    });
  }

  @Override
  public void updateAll(final List<EntityUser> entities) {
    // Every entity is updated in the same transaction, so a failure partway through rolls back the
    // updates already applied from this list.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityUser.handleMultiple(_connection, entities);
      return null;
    });
  }

  @Override
  public void updatePKUser(final Integer old_pk_user, final Integer pk_user) {
    // Rewrites the pk_user column of matching rows with one UPDATE inside a write transaction; a
    // NULL bound to the WHERE placeholder matches no row.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE user_accounts SET pk_user=? WHERE pk_user=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (old_pk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, old_pk_user);
        }
        _argIndex = 2;
        if (pk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_user);
        }
        // step runs the UPDATE; it produces no result row, so its return value is not used.
        _stmt.step();
      } finally {
        // Closing in finally releases the prepared statement even when binding or step throws.
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void delete(final Integer pk_user) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deletes by key. A null pk_user binds NULL, and since pk_user = NULL is never true, nothing
      // is deleted in that case.
      final String _sql = "DELETE FROM user_accounts WHERE pk_user = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_user);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes every user row with one statement inside the write transaction; this SQL does not
      // touch rows in any other table.
      final String _sql = "DELETE FROM user_accounts";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteWithEmailEmpty() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // IS NULL is tested on its own because email = '' gives NULL, not true, when email is NULL,
      // so that test alone would keep those rows.
      final String _sql = "DELETE FROM user_accounts WHERE email IS NULL OR email = ''";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void recordSynchronized(final Integer new_pk_user, final Integer old_pk_user,
      final String server_date) {
    // Marks a row as synchronized in one statement: it clears server_update to 0, moves the key
    // from old_pk_user to new_pk_user and stores server_date. For example, arguments (42, 7, d)
    // turn the row keyed 7 into a row keyed 42 with server_update 0 and server_date d, which
    // getCountSyncConfirmed then counts.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE user_accounts SET server_update = 0, pk_user = ?, server_date = ? WHERE pk_user = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Binding follows the order of the SQL text, not the parameter list: the new key comes
        // first, then the date, then the old key for the WHERE clause.
        int _argIndex = 1;
        if (new_pk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, new_pk_user);
        }
        _argIndex = 2;
        if (server_date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, server_date);
        }
        _argIndex = 3;
        if (old_pk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, old_pk_user);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void updateServerDate(final int pk_user, final String server_date) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // pk_user is a primitive int, so unlike the Integer overloads no NULL can reach the WHERE
      // clause. Only server_date changes; server_update keeps its value.
      final String _sql = "UPDATE user_accounts SET server_date = ? WHERE pk_user = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (server_date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, server_date);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pk_user);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public boolean exist(final Integer pk_user) {
    // Runs on a read-only connection without a transaction. SELECT EXISTS always yields exactly
    // one row holding 0 or 1, so the else branch below is only a fallback.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT EXISTS (SELECT * FROM user_accounts WHERE pk_user=?)";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_user);
        }
        final boolean _result;
        // Example: with a row keyed 5, exist(5) reads 1 and returns true. exist(null) binds NULL,
        // the inner WHERE matches nothing, EXISTS gives 0 and the result is false.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public boolean exist(final String email) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The match is an exact = comparison on the stored text. A null email binds NULL and always
      // yields false for the same reason as the key overload.
      final String _sql = "SELECT EXISTS (SELECT * FROM user_accounts WHERE email=?)";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (email == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, email);
        }
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public EntityUser get(final Integer pk_user) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM user_accounts WHERE pk_user=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pk_user == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pk_user);
        }
        // Column positions are looked up by name before the first step, so the mapping does not
        // depend on column order. A missing column throws instead of silently reading the wrong
        // one.
        final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfAppleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apple_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_code");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_name");
        final int _columnIndexOfOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _columnIndexOfDbResetDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "db_reset_date");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityUser _result;
        // Only the first row is read. With no match the method returns null rather than throwing,
        // so callers must test the result.
        if (_stmt.step()) {
          _result = new EntityUser();
          final Integer _tmpPk_user;
          if (_stmt.isNull(_columnIndexOfPkUser)) {
            _tmpPk_user = null;
          } else {
            // The 64-bit value is narrowed to int, so a stored key outside the int range would not
            // survive this cast.
            _tmpPk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
          }
          _result.setPk_user(_tmpPk_user);
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          _result.setEmail(_tmpEmail);
          final String _tmpApple_id;
          if (_stmt.isNull(_columnIndexOfAppleId)) {
            _tmpApple_id = null;
          } else {
            _tmpApple_id = _stmt.getText(_columnIndexOfAppleId);
          }
          _result.setApple_id(_tmpApple_id);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          _result.setPassword(_tmpPassword);
          final String _tmpCountry_code;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountry_code = null;
          } else {
            _tmpCountry_code = _stmt.getText(_columnIndexOfCountryCode);
          }
          _result.setCountry_code(_tmpCountry_code);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          _result.setCity(_tmpCity);
          final String _tmpPhoto_name;
          if (_stmt.isNull(_columnIndexOfPhotoName)) {
            _tmpPhoto_name = null;
          } else {
            _tmpPhoto_name = _stmt.getText(_columnIndexOfPhotoName);
          }
          _result.setPhoto_name(_tmpPhoto_name);
          final int _tmpOwner;
          // owner is read with no null test and stored into a primitive setter, mirroring how the
          // adapters always bind it as a number.
          _tmpOwner = (int) (_stmt.getLong(_columnIndexOfOwner));
          _result.setOwner(_tmpOwner);
          final String _tmpDb_reset_date;
          if (_stmt.isNull(_columnIndexOfDbResetDate)) {
            _tmpDb_reset_date = null;
          } else {
            _tmpDb_reset_date = _stmt.getText(_columnIndexOfDbResetDate);
          }
          _result.setDb_reset_date(_tmpDb_reset_date);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _result.setServer_date(_tmpServer_date);
          final int _tmpServer_update;
          // server_update is also read with no null test; its 0 or 1 value is the sync flag
          // counted by the two count methods.
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _result.setServer_update(_tmpServer_update);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public EntityUser get(final String email) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // If several rows share the email, only the first row SQLite returns is mapped, and without
      // ORDER BY that choice is not fixed.
      final String _sql = "SELECT * FROM user_accounts WHERE email=?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (email == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, email);
        }
        final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfAppleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apple_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        // The same twelve name lookups as the key overload; all three single-row lookups must list
        // the same columns to fill the entity the same way.
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_code");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_name");
        final int _columnIndexOfOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _columnIndexOfDbResetDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "db_reset_date");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityUser _result;
        if (_stmt.step()) {
          _result = new EntityUser();
          final Integer _tmpPk_user;
          if (_stmt.isNull(_columnIndexOfPkUser)) {
            _tmpPk_user = null;
          } else {
            _tmpPk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
          }
          _result.setPk_user(_tmpPk_user);
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          _result.setEmail(_tmpEmail);
          final String _tmpApple_id;
          if (_stmt.isNull(_columnIndexOfAppleId)) {
            _tmpApple_id = null;
          } else {
            _tmpApple_id = _stmt.getText(_columnIndexOfAppleId);
          }
          _result.setApple_id(_tmpApple_id);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          _result.setPassword(_tmpPassword);
          final String _tmpCountry_code;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountry_code = null;
          } else {
            _tmpCountry_code = _stmt.getText(_columnIndexOfCountryCode);
          }
          _result.setCountry_code(_tmpCountry_code);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          _result.setCity(_tmpCity);
          final String _tmpPhoto_name;
          if (_stmt.isNull(_columnIndexOfPhotoName)) {
            _tmpPhoto_name = null;
          } else {
            _tmpPhoto_name = _stmt.getText(_columnIndexOfPhotoName);
          }
          _result.setPhoto_name(_tmpPhoto_name);
          final int _tmpOwner;
          _tmpOwner = (int) (_stmt.getLong(_columnIndexOfOwner));
          _result.setOwner(_tmpOwner);
          final String _tmpDb_reset_date;
          if (_stmt.isNull(_columnIndexOfDbResetDate)) {
            _tmpDb_reset_date = null;
          } else {
            _tmpDb_reset_date = _stmt.getText(_columnIndexOfDbResetDate);
          }
          _result.setDb_reset_date(_tmpDb_reset_date);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _result.setServer_date(_tmpServer_date);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _result.setServer_update(_tmpServer_update);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public EntityUser getByFkAccount(final int pk_account) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Walks from the account to its subscription through fk_subscription and from the
      // subscription to its user through fk_user. Selecting u.* keeps only user_accounts columns,
      // so the name lookups below cannot pick up same-named columns from the joined tables. If the
      // joins give several rows, only the first is returned.
      final String _sql = "SELECT u.* FROM user_accounts u JOIN user_subscriptions s ON u.pk_user = s.fk_user JOIN table_accounts a ON s.pk_subscription = a.fk_subscription WHERE a.pk_account = ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // pk_account is a primitive int, so it is bound as a number with no null branch.
        _stmt.bindLong(_argIndex, pk_account);
        final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfAppleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apple_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_code");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_name");
        final int _columnIndexOfOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _columnIndexOfDbResetDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "db_reset_date");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityUser _result;
        // No matching account, or an account whose subscription or user row does not exist, gives
        // no joined row and a null result.
        if (_stmt.step()) {
          _result = new EntityUser();
          final Integer _tmpPk_user;
          if (_stmt.isNull(_columnIndexOfPkUser)) {
            _tmpPk_user = null;
          } else {
            _tmpPk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
          }
          _result.setPk_user(_tmpPk_user);
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          _result.setEmail(_tmpEmail);
          final String _tmpApple_id;
          if (_stmt.isNull(_columnIndexOfAppleId)) {
            _tmpApple_id = null;
          } else {
            _tmpApple_id = _stmt.getText(_columnIndexOfAppleId);
          }
          _result.setApple_id(_tmpApple_id);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          _result.setPassword(_tmpPassword);
          final String _tmpCountry_code;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountry_code = null;
          } else {
            _tmpCountry_code = _stmt.getText(_columnIndexOfCountryCode);
          }
          _result.setCountry_code(_tmpCountry_code);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          _result.setCity(_tmpCity);
          final String _tmpPhoto_name;
          if (_stmt.isNull(_columnIndexOfPhotoName)) {
            _tmpPhoto_name = null;
          } else {
            _tmpPhoto_name = _stmt.getText(_columnIndexOfPhotoName);
          }
          _result.setPhoto_name(_tmpPhoto_name);
          final int _tmpOwner;
          _tmpOwner = (int) (_stmt.getLong(_columnIndexOfOwner));
          _result.setOwner(_tmpOwner);
          final String _tmpDb_reset_date;
          if (_stmt.isNull(_columnIndexOfDbResetDate)) {
            _tmpDb_reset_date = null;
          } else {
            _tmpDb_reset_date = _stmt.getText(_columnIndexOfDbResetDate);
          }
          _result.setDb_reset_date(_tmpDb_reset_date);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _result.setServer_date(_tmpServer_date);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _result.setServer_update(_tmpServer_update);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCountSyncConfirmed() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Counts rows whose flag is 0, the state recordSynchronized writes. COUNT(*) always returns
      // one row, so an empty table gives 0 through the first branch.
      final String _sql = "SELECT COUNT(*) FROM user_accounts WHERE server_update = 0";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<EntityUser> getList() {
    // Loads every user row on a read-only connection with no filter and no ORDER BY, so the list
    // order is whatever SQLite returns.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM user_accounts";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfAppleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apple_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_code");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_name");
        final int _columnIndexOfOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _columnIndexOfDbResetDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "db_reset_date");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The list is created before stepping, so an empty table returns an empty list, never
        // null.
        final List<EntityUser> _result = new ArrayList<EntityUser>();
        // Each step moves to the next row and a fresh EntityUser is built for it, so list entries
        // never share an instance.
        while (_stmt.step()) {
          final EntityUser _item;
          _item = new EntityUser();
          final Integer _tmpPk_user;
          if (_stmt.isNull(_columnIndexOfPkUser)) {
            _tmpPk_user = null;
          } else {
            _tmpPk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
          }
          _item.setPk_user(_tmpPk_user);
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          _item.setEmail(_tmpEmail);
          final String _tmpApple_id;
          if (_stmt.isNull(_columnIndexOfAppleId)) {
            _tmpApple_id = null;
          } else {
            _tmpApple_id = _stmt.getText(_columnIndexOfAppleId);
          }
          _item.setApple_id(_tmpApple_id);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          _item.setPassword(_tmpPassword);
          final String _tmpCountry_code;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountry_code = null;
          } else {
            _tmpCountry_code = _stmt.getText(_columnIndexOfCountryCode);
          }
          _item.setCountry_code(_tmpCountry_code);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          _item.setCity(_tmpCity);
          final String _tmpPhoto_name;
          if (_stmt.isNull(_columnIndexOfPhotoName)) {
            _tmpPhoto_name = null;
          } else {
            _tmpPhoto_name = _stmt.getText(_columnIndexOfPhotoName);
          }
          _item.setPhoto_name(_tmpPhoto_name);
          final int _tmpOwner;
          _tmpOwner = (int) (_stmt.getLong(_columnIndexOfOwner));
          _item.setOwner(_tmpOwner);
          final String _tmpDb_reset_date;
          if (_stmt.isNull(_columnIndexOfDbResetDate)) {
            _tmpDb_reset_date = null;
          } else {
            _tmpDb_reset_date = _stmt.getText(_columnIndexOfDbResetDate);
          }
          _item.setDb_reset_date(_tmpDb_reset_date);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
          final int _tmpServer_update;
          // As in the single-row lookups, server_update goes straight into an int with no null
          // test.
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _item.setServer_update(_tmpServer_update);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getCountSyncPending() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Counts rows flagged 1, the pending counterpart of getCountSyncConfirmed. A row holding any
      // value other than 0 or 1 is counted by neither method, so the two counts need not add up to
      // the row total.
      final String _sql = "SELECT COUNT(*) FROM user_accounts WHERE server_update = 1";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<EntityUser> getListShared() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Keeps only rows whose owner is 0; owner is the column both adapters bind without a null
      // test.
      final String _sql = "SELECT * FROM user_accounts WHERE owner = 0";
      SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_user");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfAppleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apple_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_code");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_name");
        final int _columnIndexOfOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "owner");
        final int _columnIndexOfDbResetDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "db_reset_date");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityUser> _result = new ArrayList<EntityUser>();
        // Uses the same per-row mapping as getList, applied only to the filtered rows; an empty
        // filter result gives an empty list.
        while (_stmt.step()) {
          final EntityUser _item;
          _item = new EntityUser();
          final Integer _tmpPk_user;
          if (_stmt.isNull(_columnIndexOfPkUser)) {
            _tmpPk_user = null;
          } else {
            _tmpPk_user = (int) (_stmt.getLong(_columnIndexOfPkUser));
          }
          _item.setPk_user(_tmpPk_user);
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          _item.setEmail(_tmpEmail);
          final String _tmpApple_id;
          if (_stmt.isNull(_columnIndexOfAppleId)) {
            _tmpApple_id = null;
          } else {
            _tmpApple_id = _stmt.getText(_columnIndexOfAppleId);
          }
          _item.setApple_id(_tmpApple_id);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          _item.setPassword(_tmpPassword);
          final String _tmpCountry_code;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountry_code = null;
          } else {
            _tmpCountry_code = _stmt.getText(_columnIndexOfCountryCode);
          }
          _item.setCountry_code(_tmpCountry_code);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          _item.setCity(_tmpCity);
          final String _tmpPhoto_name;
          if (_stmt.isNull(_columnIndexOfPhotoName)) {
            _tmpPhoto_name = null;
          } else {
            _tmpPhoto_name = _stmt.getText(_columnIndexOfPhotoName);
          }
          _item.setPhoto_name(_tmpPhoto_name);
          final int _tmpOwner;
          _tmpOwner = (int) (_stmt.getLong(_columnIndexOfOwner));
          _item.setOwner(_tmpOwner);
          final String _tmpDb_reset_date;
          if (_stmt.isNull(_columnIndexOfDbResetDate)) {
            _tmpDb_reset_date = null;
          } else {
            _tmpDb_reset_date = _stmt.getText(_columnIndexOfDbResetDate);
          }
          _item.setDb_reset_date(_tmpDb_reset_date);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
          final int _tmpServer_update;
          _tmpServer_update = (int) (_stmt.getLong(_columnIndexOfServerUpdate));
          _item.setServer_update(_tmpServer_update);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
