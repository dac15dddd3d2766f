/*
 * Stores and reads goal rows in table_goals for the Room database it is given, mapping each
 * EntityGoal field to one of eleven columns. Writes go through DBUtil.performBlocking on a
 * writable connection inside a transaction. They use either the three adapters built once in the
 * constructor or a statement prepared on the spot. Reads use a read-only connection without a
 * transaction and rebuild EntityGoal objects column by column. Two flag columns, server_insert and
 * server_update, drive synchronisation: prepareToSync raises both on every row, the sync lists and
 * counts select rows by those flags, and recordSynchronized lowers them while swapping a row's
 * local key for the server's.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.jalrora.gastosdiarios4.database.entity.EntityGoal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DaoGoals against a single RoomDatabase; all four fields are final and set once in the
 * constructor, and each statement prepared in a method is closed in a finally block, so it is
 * released even when binding or stepping throws.
 */
@SuppressWarnings("unchecked")
public final class DaoGoals_Impl implements DaoGoals {
  /**
   * Database handed to every DBUtil.performBlocking call, which supplies the connection each
   * lambda runs against.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll; it prepares the SQL from createQuery and calls bind once per
   * entity.
   */
  private final EntityInsertAdapter<EntityGoal> __insertAdapterOfEntityGoal;

  /**
   * Shared by delete(EntityGoal) and deleteAll(List); it matches rows on pk_goal alone, so the
   * other fields of the passed entity play no part.
   */
  private final EntityDeleteOrUpdateAdapter<EntityGoal> __deleteAdapterOfEntityGoal;

  /**
   * Shared by update and updateAll; it rewrites all eleven columns, pk_goal included, of the row
   * whose key equals the entity's current key.
   */
  private final EntityDeleteOrUpdateAdapter<EntityGoal> __updateAdapterOfEntityGoal;

  /**
   * Only stores the database and builds the adapters; no SQL runs until one of the DAO methods is
   * called.
   */
  public DaoGoals_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // bind fills the eleven placeholders of the INSERT returned by createQuery, so the parameter
    // indexes here and the column list there must stay in the same order; changing one without the
    // other writes values into the wrong columns.
    this.__insertAdapterOfEntityGoal = new EntityInsertAdapter<EntityGoal>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityGoal entity) {
        // Parameter indexes start at 1; a null boxed value is bound as SQL NULL explicitly,
        // because passing it straight to bindLong would unbox it and throw a NullPointerException.
        if (entity.getPk_goal() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_goal());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // amount, status, server_insert and server_update are bound with no null branch, unlike
        // the boxed and string fields around them.
        statement.bindDouble(3, entity.getAmount());
        if (entity.getDate_desired() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDate_desired());
        }
        statement.bindLong(5, entity.getStatus());
        if (entity.getIcon_name() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getIcon_name());
        }
        if (entity.getColor_hex() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getColor_hex());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getServer_date());
        }
        statement.bindLong(10, entity.getServer_insert());
        statement.bindLong(11, entity.getServer_update());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `table_goals` (`pk_goal`,`name`,`amount`,`date_desired`,`status`,`icon_name`,`color_hex`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // A goal whose key is null binds NULL, and pk_goal = NULL is never true in SQL, so deleting
    // such a goal removes nothing.
    this.__deleteAdapterOfEntityGoal = new EntityDeleteOrUpdateAdapter<EntityGoal>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityGoal entity) {
        if (entity.getPk_goal() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_goal());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `table_goals` WHERE `pk_goal` = ?";
      }
    };
    // Binds twelve values: the eleven SET values in column order, then the key again for the WHERE
    // clause.
    this.__updateAdapterOfEntityGoal = new EntityDeleteOrUpdateAdapter<EntityGoal>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityGoal entity) {
        if (entity.getPk_goal() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_goal());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        statement.bindDouble(3, entity.getAmount());
        if (entity.getDate_desired() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDate_desired());
        }
        statement.bindLong(5, entity.getStatus());
        if (entity.getIcon_name() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getIcon_name());
        }
        if (entity.getColor_hex() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getColor_hex());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getServer_date());
        }
        statement.bindLong(10, entity.getServer_insert());
        statement.bindLong(11, entity.getServer_update());
        // The key is bound a second time at index 12 for WHERE; since index 1 sets pk_goal to that
        // same value, a plain update never moves a row to a new key. For a goal with key 5 the
        // statement runs as SET pk_goal = 5, ... WHERE pk_goal = 5, and a null key matches no row.
        if (entity.getPk_goal() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPk_goal());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `table_goals` SET `pk_goal` = ?,`name` = ?,`amount` = ?,`date_desired` = ?,`status` = ?,`icon_name` = ?,`color_hex` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_goal` = ?";
      }
    };
  }

  @Override
  public void insert(final EntityGoal goal) {
    // After the database come the read-only flag (false) and the transaction flag (true), so the
    // insert runs on a writable connection in its own transaction; the lambda returns null since
    // there is no result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityGoal.insert(_connection, goal);
      return null;
    });
  }

  /**
   * The adapter inserts the items one after another inside the single transaction opened here. An
   * exception on any item propagates out and the transaction is rolled back, so none of the list
   * is kept.
   */
  @Override
  public void insertAll(final List<EntityGoal> listGoals) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfEntityGoal.insert(_connection, listGoals);
      return null;
    });
  }

  /**
   * Matches only on the entity's key and returns nothing, so a caller cannot tell whether a row
   * was actually removed.
   */
  @Override
  public void delete(final EntityGoal goal) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfEntityGoal.handle(_connection, goal);
      return null;
    });
  }

  /**
   * Deletes each listed goal by its key within one transaction; a goal with no matching row just
   * affects zero rows and raises no error.
   */
  @Override
  public void deleteAll(final List<EntityGoal> listGoals) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfEntityGoal.handleMultiple(_connection, listGoals);
      return null;
    });
  }

  /**
   * Removes every row whose key appears in the list with one statement. The SQL text is built
   * before entering the transaction because its placeholder count depends only on the list size.
   */
  @Override
  public void deleteIn(final List<Integer> pkGoalList) {
    // One placeholder per list item; a null list gets a single placeholder bound to NULL
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM table_goals WHERE pk_goal IN (");
    // For the list 3, 7 the text becomes DELETE FROM table_goals WHERE pk_goal IN (?,?) and the
    // loop below binds 3 at index 1 and 7 at index 2; an empty list appends no placeholders and
    // binds nothing.
    StringUtil.appendPlaceholders(_stringBuilder, pkGoalList == null ? 1 : pkGoalList.size());
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkGoalList == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // The index advances once per item, null items included, so it stays aligned with the
          // placeholders appended above; a null item binds NULL, which an IN test never matches.
          for (Integer _item : pkGoalList) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // A single step runs the DELETE, which yields no rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Finds the row by the entity's key; when no row has that key nothing changes and no error is
   * raised.
   */
  @Override
  public void update(final EntityGoal goal) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityGoal.handle(_connection, goal);
      return null;
    });
  }

  /**
   * Updates each goal by its own key in one transaction; an exception on any of them rolls back
   * the whole batch.
   */
  @Override
  public void updateAll(final List<EntityGoal> listGoals) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfEntityGoal.handleMultiple(_connection, listGoals);
      return null;
    });
  }

  /**
   * Deletes by key without needing an entity; a null key binds NULL and therefore matches no row.
   */
  @Override
  public void delete(final Integer pkGoal) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM table_goals WHERE pk_goal=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (pkGoal == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, pkGoal);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Clears every goal row regardless of user or sync flags, unlike deleteAll(List), which removes
   * only the listed goals.
   */
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM table_goals";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Removes goals linked to no user; IS NULL is required here because fk_user = NULL would match
   * nothing.
   */
  @Override
  public void deleteWithFkUserNull() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM table_goals WHERE fk_user IS NULL";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public boolean exist(final Integer pkGoal) {
    // Reads pass read-only true and transaction false, so they never open a write transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // EXISTS yields one row holding 0 or 1, which is turned into a boolean below; a null pkGoal
      // gives false since pk_goal = NULL never matches.
      final String _sql = "SELECT EXISTS (SELECT * FROM table_goals WHERE pk_goal=?)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkGoal == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pkGoal);
        }
        final boolean _result;
        // The else branch returns false if the statement produces no row at all.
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

  /**
   * Returns the goal with this key, or null when none matches or the key is null.
   */
  @Override
  public EntityGoal get(final Integer pkGoal) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM table_goals WHERE pk_goal=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkGoal == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pkGoal);
        }
        // Column positions are looked up by name once before stepping, so the mapping holds
        // whatever order SELECT * returns the columns in; a column absent from the result throws
        // here before any row is read.
        final int _columnIndexOfPkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_goal");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfDateDesired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_desired");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityGoal _result;
        // Only the first row is read; step() returning false means no match and the method returns
        // null.
        if (_stmt.step()) {
          // A new EntityGoal is filled through its setters one column at a time; nullable columns
          // become null in the object rather than a default value.
          _result = new EntityGoal();
          final Integer _tmpPk_goal;
          if (_stmt.isNull(_columnIndexOfPkGoal)) {
            _tmpPk_goal = null;
          } else {
            // Integer columns come back as long and are narrowed to int, which keeps only the low
            // 32 bits of a value outside the int range.
            _tmpPk_goal = (int) (_stmt.getLong(_columnIndexOfPkGoal));
          }
          _result.setPk_goal(_tmpPk_goal);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          final double _tmpAmount;
          // amount, status and the two flags are read with no NULL check; a NULL stored there is
          // read back as 0 under SQLite's type conversion.
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
          _result.setAmount(_tmpAmount);
          final String _tmpDate_desired;
          if (_stmt.isNull(_columnIndexOfDateDesired)) {
            _tmpDate_desired = null;
          } else {
            _tmpDate_desired = _stmt.getText(_columnIndexOfDateDesired);
          }
          _result.setDate_desired(_tmpDate_desired);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          _result.setStatus(_tmpStatus);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _result.setColor_hex(_tmpColor_hex);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _result.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _result.setServer_date(_tmpServer_date);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _result.setServer_insert(_tmpServer_insert);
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

  /**
   * Finds a goal by exact name, user and amount. amount is compared with = on doubles, so a sum
   * such as 0.1 + 0.2 does not match a stored 0.3. A null name or fkUser binds NULL, which = never
   * matches, giving null; with several matches only the first row returned is used, and without
   * ORDER BY which row that is is not fixed.
   */
  @Override
  public EntityGoal get(final String name, final Integer fkUser, final double amount) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM table_goals WHERE name = ? AND fk_user = ? AND amount = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        // Indexes are set explicitly to follow the order of the three placeholders: name, then
        // fk_user, then amount.
        _argIndex = 2;
        if (fkUser == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, fkUser);
        }
        _argIndex = 3;
        _stmt.bindDouble(_argIndex, amount);
        final int _columnIndexOfPkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_goal");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfDateDesired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_desired");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final EntityGoal _result;
        if (_stmt.step()) {
          _result = new EntityGoal();
          final Integer _tmpPk_goal;
          if (_stmt.isNull(_columnIndexOfPkGoal)) {
            _tmpPk_goal = null;
          } else {
            _tmpPk_goal = (int) (_stmt.getLong(_columnIndexOfPkGoal));
          }
          _result.setPk_goal(_tmpPk_goal);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _result.setName(_tmpName);
          final double _tmpAmount;
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
          _result.setAmount(_tmpAmount);
          final String _tmpDate_desired;
          if (_stmt.isNull(_columnIndexOfDateDesired)) {
            _tmpDate_desired = null;
          } else {
            _tmpDate_desired = _stmt.getText(_columnIndexOfDateDesired);
          }
          _result.setDate_desired(_tmpDate_desired);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          _result.setStatus(_tmpStatus);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _result.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _result.setColor_hex(_tmpColor_hex);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _result.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _result.setServer_date(_tmpServer_date);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _result.setServer_insert(_tmpServer_insert);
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

  /**
   * Returns the goals of every user in no set order; an empty table gives an empty list, never
   * null.
   */
  @Override
  public List<EntityGoal> getList() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM table_goals";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_goal");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfDateDesired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_desired");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        // The list exists before stepping, so zero rows yield an empty list.
        final List<EntityGoal> _result = new ArrayList<EntityGoal>();
        // Each step advances one row, and each row becomes a new EntityGoal appended in the order
        // SQLite returns them.
        while (_stmt.step()) {
          final EntityGoal _item;
          _item = new EntityGoal();
          final Integer _tmpPk_goal;
          if (_stmt.isNull(_columnIndexOfPkGoal)) {
            _tmpPk_goal = null;
          } else {
            _tmpPk_goal = (int) (_stmt.getLong(_columnIndexOfPkGoal));
          }
          _item.setPk_goal(_tmpPk_goal);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final double _tmpAmount;
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
          _item.setAmount(_tmpAmount);
          final String _tmpDate_desired;
          if (_stmt.isNull(_columnIndexOfDateDesired)) {
            _tmpDate_desired = null;
          } else {
            _tmpDate_desired = _stmt.getText(_columnIndexOfDateDesired);
          }
          _item.setDate_desired(_tmpDate_desired);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          _item.setStatus(_tmpStatus);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _item.setServer_insert(_tmpServer_insert);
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

  /**
   * Returns one user's goals sorted by name ascending, where SQLite places rows with a NULL name
   * first. A null pkUser binds NULL and returns an empty list, so goals with no user cannot be
   * fetched through this method.
   */
  @Override
  public List<EntityGoal> getList(final Integer pkUser) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM table_goals WHERE fk_user=? ORDER BY name";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkUser == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, pkUser);
        }
        final int _columnIndexOfPkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_goal");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfDateDesired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_desired");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityGoal> _result = new ArrayList<EntityGoal>();
        while (_stmt.step()) {
          final EntityGoal _item;
          _item = new EntityGoal();
          final Integer _tmpPk_goal;
          if (_stmt.isNull(_columnIndexOfPkGoal)) {
            _tmpPk_goal = null;
          } else {
            _tmpPk_goal = (int) (_stmt.getLong(_columnIndexOfPkGoal));
          }
          _item.setPk_goal(_tmpPk_goal);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final double _tmpAmount;
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
          _item.setAmount(_tmpAmount);
          final String _tmpDate_desired;
          if (_stmt.isNull(_columnIndexOfDateDesired)) {
            _tmpDate_desired = null;
          } else {
            _tmpDate_desired = _stmt.getText(_columnIndexOfDateDesired);
          }
          _item.setDate_desired(_tmpDate_desired);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          _item.setStatus(_tmpStatus);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _item.setServer_insert(_tmpServer_insert);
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

  /**
   * Selects rows whose server_insert is exactly 1, the value prepareToSync sets and
   * recordSynchronized clears; rows holding any other value are left out.
   */
  @Override
  public List<EntityGoal> getListSyncInsert() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM table_goals WHERE server_insert = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_goal");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfDateDesired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_desired");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityGoal> _result = new ArrayList<EntityGoal>();
        while (_stmt.step()) {
          final EntityGoal _item;
          _item = new EntityGoal();
          final Integer _tmpPk_goal;
          if (_stmt.isNull(_columnIndexOfPkGoal)) {
            _tmpPk_goal = null;
          } else {
            _tmpPk_goal = (int) (_stmt.getLong(_columnIndexOfPkGoal));
          }
          _item.setPk_goal(_tmpPk_goal);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final double _tmpAmount;
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
          _item.setAmount(_tmpAmount);
          final String _tmpDate_desired;
          if (_stmt.isNull(_columnIndexOfDateDesired)) {
            _tmpDate_desired = null;
          } else {
            _tmpDate_desired = _stmt.getText(_columnIndexOfDateDesired);
          }
          _item.setDate_desired(_tmpDate_desired);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          _item.setStatus(_tmpStatus);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _item.setServer_insert(_tmpServer_insert);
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

  /**
   * Same mapping as getListSyncInsert but filtered on server_update = 1; a row with both flags at
   * 1 appears in both lists.
   */
  @Override
  public List<EntityGoal> getListSyncUpdate() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM table_goals WHERE server_update = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPkGoal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_goal");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "amount");
        final int _columnIndexOfDateDesired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_desired");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
        final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
        final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
        final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
        final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
        final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
        final List<EntityGoal> _result = new ArrayList<EntityGoal>();
        while (_stmt.step()) {
          final EntityGoal _item;
          _item = new EntityGoal();
          final Integer _tmpPk_goal;
          if (_stmt.isNull(_columnIndexOfPkGoal)) {
            _tmpPk_goal = null;
          } else {
            _tmpPk_goal = (int) (_stmt.getLong(_columnIndexOfPkGoal));
          }
          _item.setPk_goal(_tmpPk_goal);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final double _tmpAmount;
          _tmpAmount = _stmt.getDouble(_columnIndexOfAmount);
          _item.setAmount(_tmpAmount);
          final String _tmpDate_desired;
          if (_stmt.isNull(_columnIndexOfDateDesired)) {
            _tmpDate_desired = null;
          } else {
            _tmpDate_desired = _stmt.getText(_columnIndexOfDateDesired);
          }
          _item.setDate_desired(_tmpDate_desired);
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          _item.setStatus(_tmpStatus);
          final String _tmpIcon_name;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIcon_name = null;
          } else {
            _tmpIcon_name = _stmt.getText(_columnIndexOfIconName);
          }
          _item.setIcon_name(_tmpIcon_name);
          final String _tmpColor_hex;
          if (_stmt.isNull(_columnIndexOfColorHex)) {
            _tmpColor_hex = null;
          } else {
            _tmpColor_hex = _stmt.getText(_columnIndexOfColorHex);
          }
          _item.setColor_hex(_tmpColor_hex);
          final Integer _tmpFk_user;
          if (_stmt.isNull(_columnIndexOfFkUser)) {
            _tmpFk_user = null;
          } else {
            _tmpFk_user = (int) (_stmt.getLong(_columnIndexOfFkUser));
          }
          _item.setFk_user(_tmpFk_user);
          final String _tmpServer_date;
          if (_stmt.isNull(_columnIndexOfServerDate)) {
            _tmpServer_date = null;
          } else {
            _tmpServer_date = _stmt.getText(_columnIndexOfServerDate);
          }
          _item.setServer_date(_tmpServer_date);
          final int _tmpServer_insert;
          _tmpServer_insert = (int) (_stmt.getLong(_columnIndexOfServerInsert));
          _item.setServer_insert(_tmpServer_insert);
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

  /**
   * Marks every row as needing both insert and update and overwrites server_date on all of them.
   * Afterwards getCountSyncPending counts every row and getCountSyncConfirmed returns 0.
   */
  @Override
  public void prepareToSync() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE table_goals SET server_insert = 1, server_update = 1, server_date = ''";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Marks one row as synchronised and gives it the server's key. Placeholders are bound as
   * serverPk, serverDate, localPk, following the SQL rather than the parameter order. Example:
   * serverPk 40 and localPk 3 turn row 3 into row 40 with both flags 0; a null localPk matches no
   * row and changes nothing.
   */
  @Override
  public void recordSynchronized(final Integer serverPk, final Integer localPk,
      final String serverDate) {
    // The SQL is fixed, so it is built once outside the lambda.
    final String _sql = "UPDATE table_goals SET server_insert = 0, server_update = 0, pk_goal = ?, server_date = ? WHERE pk_goal = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (serverPk == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, serverPk);
        }
        _argIndex = 2;
        if (serverDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverDate);
        }
        _argIndex = 3;
        if (localPk == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, localPk);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * COUNT(pk_goal) skips rows whose key is NULL, whereas the sync counts below use COUNT(*), which
   * counts every row.
   */
  @Override
  public int getCount() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(pk_goal) FROM table_goals";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // An aggregate without GROUP BY returns one row even on an empty table; the 0 fallback
        // covers the case where step() still yields nothing.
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

  /**
   * Counts rows with both flags at 0. A row holding a flag value other than 0 or 1 is counted
   * neither here nor in getCountSyncPending.
   */
  @Override
  public int getCountSyncConfirmed() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM table_goals WHERE server_insert = 0 AND server_update = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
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

  /**
   * Counts rows with at least one flag at 1, so a row with both flags set is counted once, not
   * twice.
   */
  @Override
  public int getCountSyncPending() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM table_goals WHERE server_insert = 1 OR server_update = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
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

  /**
   * MAX over an empty table yields one row holding NULL, which getLong reads as 0, so an empty
   * table reports 0; a key above Integer.MAX_VALUE would be narrowed by the int cast.
   */
  @Override
  public int getPkMax() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT MAX(pk_goal) FROM table_goals";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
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

  /**
   * Returns an empty list: every column here maps straight to a number or a string, so no type
   * converter takes part.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
