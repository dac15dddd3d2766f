/*
 * Reads and writes category rows in an Android Room database and turns them into EntityCategory
 * objects and back. It covers inserts, updates and deletes by entity or by key, a set of sync
 * bookkeeping writes, and lookups that return one row, a list, a count or a list of keys. Each
 * public method hands a static or private helper to DBUtil.performBlocking. Writes pass isReadOnly
 * false and inTransaction true; reads pass true and false, so they get a read-only connection and
 * no transaction. Entity-level writes go through three adapters built once in the constructor.
 * Keyed queries prepare their own statement, bind arguments by one-based position, step it and
 * close it in a finally block. The server_insert and server_update flags link the sync methods:
 * prepareToSync raises both on every row, the sync lists and counts read them, and
 * recordSynchronized clears them while swapping in a new key.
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

import com.jalrora.gastosdiarios4.database.entity.EntityCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements DaoCategories. The unchecked warning comes from the static helpers, which take raw
 * List and Iterator types and cast each element to Integer themselves.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoCategories_Impl implements DaoCategories {
  // The database through which every method gets its connection and transaction. Apart from the
  // three adapters below, this is the only state the methods share.
  private final RoomDatabase __db;

  // Builds and runs the twelve-column INSERT for one entity or a list. Its bind positions must
  // stay in step with the column list in its SQL text.
  private final EntityInsertAdapter<EntityCategory> __insertAdapterOfEntityCategory;

  // Builds and runs a DELETE keyed on pk_category. It reads nothing from the entity except the
  // key.
  private final EntityDeleteOrUpdateAdapter<EntityCategory> __deleteAdapterOfEntityCategory;

  // Builds and runs an UPDATE that rewrites all twelve columns. It then binds the key a second
  // time for the WHERE clause, giving thirteen bound values in all.
  private final EntityDeleteOrUpdateAdapter<EntityCategory> __updateAdapterOfEntityCategory;

  // Builds the three adapters once, so each later entity insert, update or delete reuses the same
  // SQL text and binding code. No statement runs here; the database is only stored for later
  // calls.
  public DaoCategories_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityCategory = new EntityInsertAdapter<EntityCategory>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityCategory entity) {
        // Positions 1 to 12 follow the column order in the INSERT text below. A nullable boxed
        // field with no value is bound with bindNull, so a missing key, name or colour is stored
        // as SQL NULL and not as a placeholder value.
        if (entity.getPk_category() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_category());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getSign() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSign());
        }
        if (entity.getIcon_name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getIcon_name());
        }
        if (entity.getColor_hex() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getColor_hex());
        }
        // shown and deleted are bound with no null check, unlike the boxed fields around them, so
        // these getters are used as plain numbers. The two server flags at positions 11 and 12 are
        // handled the same way.
        statement.bindLong(6, entity.getShown());
        statement.bindLong(7, entity.getDeleted());
        if (entity.getFk_subscription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFk_subscription());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getServer_date());
        }
        // The server flags are stored exactly as the entity holds them. An inserted entity
        // therefore keeps whatever sync state the caller set, and insert does not mark a row as
        // pending on its own.
        statement.bindLong(11, entity.getServer_insert());
        statement.bindLong(12, entity.getServer_update());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a repeated key, fail the statement with an
        // exception instead of replacing or skipping the row. Because insert and insertAll run
        // inside a transaction, that exception rolls back everything the call had written.
        return "INSERT OR ABORT INTO `table_categories` (`pk_category`,`name`,`sign`,`icon_name`,`color_hex`,`shown`,`deleted`,`fk_subscription`,`fk_user`,`server_date`,`server_insert`,`server_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfEntityCategory = new EntityDeleteOrUpdateAdapter<EntityCategory>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityCategory entity) {
        // A null key binds NULL. In SQL, pk_category = NULL is never true, so an entity with no
        // key deletes nothing and raises no error.
        if (entity.getPk_category() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_category());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Only the key takes part in the match. Every other field of the entity is ignored, so an
        // outdated copy of a category still removes the current row with that key.
        return "DELETE FROM `table_categories` WHERE `pk_category` = ?";
      }
    };
    this.__updateAdapterOfEntityCategory = new EntityDeleteOrUpdateAdapter<EntityCategory>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EntityCategory entity) {
        // Slots 1 to 12 fill the SET list in the same column order as the insert adapter, so the
        // two bind blocks must be changed together.
        if (entity.getPk_category() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getPk_category());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getSign() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSign());
        }
        if (entity.getIcon_name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getIcon_name());
        }
        if (entity.getColor_hex() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getColor_hex());
        }
        statement.bindLong(6, entity.getShown());
        statement.bindLong(7, entity.getDeleted());
        if (entity.getFk_subscription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFk_subscription());
        }
        if (entity.getFk_user() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getFk_user());
        }
        if (entity.getServer_date() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getServer_date());
        }
        statement.bindLong(11, entity.getServer_insert());
        statement.bindLong(12, entity.getServer_update());
        // Slot 13 binds the same key for the WHERE clause. The SET of pk_category therefore writes
        // back the value it matched and never renames a row; recordSynchronized is the write that
        // changes a key. An entity with a null key matches no row.
        if (entity.getPk_category() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPk_category());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT turns a constraint conflict into an exception. An entity whose key is not in
        // the table updates nothing and raises no error, so update cannot stand in for insert.
        return "UPDATE OR ABORT `table_categories` SET `pk_category` = ?,`name` = ?,`sign` = ?,`icon_name` = ?,`color_hex` = ?,`shown` = ?,`deleted` = ?,`fk_subscription` = ?,`fk_user` = ?,`server_date` = ?,`server_insert` = ?,`server_update` = ? WHERE `pk_category` = ?";
      }
    };
  }

  // The arguments false and true request a writable connection inside a transaction. The lambda
  // returns null because performBlocking needs a value while the interface method is void.
  @Override
  public void insert(final EntityCategory category) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.insertTransactionCall(DaoCategories_Impl.this,category,_connection);
      return null;
    });
  }

  // Static bridge that lets the lambda reach the private insertTransaction through an explicit
  // instance. It returns that method's null unchanged.
  static Object insertTransactionCall(final DaoCategories_Impl _this, final EntityCategory category,
      final SQLiteConnection _connection) {
    return _this.insertTransaction(category, _connection);
  }

  // The whole list is inserted in one transaction. If any element aborts on a constraint, the
  // elements already inserted by this call are rolled back too.
  @Override
  public void insertAll(final List<EntityCategory> categoryList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.insertAllTransactionCall(DaoCategories_Impl.this,categoryList,_connection);
      return null;
    });
  }

  // The raw List parameter passes the elements on to insertAllTransaction without checking their
  // type.
  static Object insertAllTransactionCall(final DaoCategories_Impl _this, final List categoryList,
      final SQLiteConnection _connection) {
    return _this.insertAllTransaction(categoryList, _connection);
  }

  // Deletes by key with its own DELETE statement and not through the delete adapter, so the caller
  // needs only the key and not a loaded entity.
  @Override
  public void delete(final Integer pkCategory) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.deleteByPkCall(pkCategory,_connection);
      return null;
    });
  }

  // Binds the key at position 1, runs the statement once and closes it in finally even if step
  // throws. A null key binds NULL and deletes nothing.
  static Object deleteByPkCall(final Integer pkCategory, final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM table_categories WHERE pk_category = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCategory);
      }
      // A DELETE returns no row, and the result of step is ignored. The caller cannot tell from
      // this method whether any row was removed.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Removes every row whose key appears in ids, all in one write transaction.
  @Override
  public void deleteIn(final List<Integer> ids) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.deleteInCall(ids,_connection);
      return null;
    });
  }

  // The IN list is built at call time because its length depends on the input. For ids [3, 7, 9]
  // the SQL ends in IN (?,?,?), and positions 1 to 3 receive 3, 7 and 9.
  static Object deleteInCall(final List ids, final SQLiteConnection _connection) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM table_categories WHERE pk_category IN (");
    // One placeholder per id; a null list still gets a single placeholder bound to NULL.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // IN (NULL) is never true, so a null list deletes nothing instead of failing on a
      // placeholder left unbound.
      if (ids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        Iterator _iterator = ids.iterator();
        while (_iterator.hasNext()) {
          Integer _item = (Integer) _iterator.next();
          // A null element binds NULL, which matches no row, but it still uses up its slot. This
          // keeps each later id on its own position.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          // _argIndex moves forward once per element. The number of binds therefore equals the
          // number of placeholders only while the list keeps the size it had when the SQL was
          // built.
          _argIndex++;
        }
      }
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Updates each entity by its key, all in one transaction. If any element aborts on a constraint,
  // the updates this call already made are undone.
  @Override
  public void updateAll(final List<EntityCategory> categoryList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.updateAllTransactionCall(DaoCategories_Impl.this,categoryList,_connection);
      return null;
    });
  }

  // Static bridge to the private updateAllTransaction. The raw List is passed on without a type
  // check.
  static Object updateAllTransactionCall(final DaoCategories_Impl _this, final List categoryList,
      final SQLiteConnection _connection) {
    return _this.updateAllTransaction(categoryList, _connection);
  }

  // Rewrites every column of the row whose key matches the entity. The entity's server flags are
  // stored as given, so the caller decides whether the row stays pending.
  @Override
  public void update(final EntityCategory category) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.updateTransactionCall(DaoCategories_Impl.this,category,_connection);
      return null;
    });
  }

  // Static bridge to the private updateTransaction, returning its null.
  static Object updateTransactionCall(final DaoCategories_Impl _this, final EntityCategory category,
      final SQLiteConnection _connection) {
    return _this.updateTransaction(category, _connection);
  }

  // Empties the table with one DELETE that has no WHERE clause, run inside a write transaction.
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.deleteAllStatementCall(_connection);
      return null;
    });
  }

  // No bindings are needed. Every row is removed, including rows that are still flagged for sync
  // and were never sent.
  static Object deleteAllStatementCall(final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM table_categories";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Unlike the no-argument overload, this one removes only the listed entities. Each is deleted by
  // its key through the delete adapter, all in one transaction.
  @Override
  public void deleteAll(final List<EntityCategory> categoryList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.deleteAllTransactionCall(DaoCategories_Impl.this,categoryList,_connection);
      return null;
    });
  }

  // Static bridge to the private deleteAllTransaction.
  static Object deleteAllTransactionCall(final DaoCategories_Impl _this, final List categoryList,
      final SQLiteConnection _connection) {
    return _this.deleteAllTransaction(categoryList, _connection);
  }

  // Marks every row as both new and changed, so a later sync pass finds the whole table in
  // getListSyncInsert and getListSyncUpdate.
  @Override
  public void prepareToSync() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.prepareToSyncCall(_connection);
      return null;
    });
  }

  static Object prepareToSyncCall(final SQLiteConnection _connection) {
    // There is no WHERE clause, so every row is touched whatever its subscription, user or deleted
    // state. server_date is overwritten on each row with the same literal.
    final String _sql = "UPDATE table_categories SET server_insert = 1, server_update = 1,  server_date = ''";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Passes pkTemp first to match the helper's parameter order, which is the reverse of this
  // method's. Swapping the two would rewrite the wrong key.
  @Override
  public void recordSynchronized(final Integer pkCategory, final Integer pkTemp,
      final String serverDate) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.recordSynchronizedCall(pkTemp,pkCategory,serverDate,_connection);
      return null;
    });
  }

  // Replaces the temporary key pkTemp with pkCategory and marks the row as synchronized.
  static Object recordSynchronizedCall(final Integer pkTemp, final Integer pkCategory,
      final String serverDate, final SQLiteConnection _connection) {
    // Bind order follows the SQL and not the parameter list: 1 is the new key, 2 the date and 3
    // the key being matched. For example, pkTemp 5 and pkCategory 120 turn the row keyed 5 into
    // key 120 with both flags cleared. The match ignores fk_subscription, so any row keyed pkTemp
    // is changed.
    final String _sql = "UPDATE table_categories SET server_insert = 0, server_update = 0, pk_category = ?, server_date = ? WHERE pk_category = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCategory);
      }
      _argIndex = 2;
      if (serverDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, serverDate);
      }
      _argIndex = 3;
      // A null pkTemp binds NULL in the WHERE clause, which matches no row, so the table is left
      // unchanged.
      if (pkTemp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkTemp);
      }
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Same key swap as the three-argument overload, but limited to one subscription. The argument
  // order is again rearranged for the helper.
  @Override
  public void recordSynchronized(final Integer pkCategory, final Integer pkTemp,
      final Integer pkSubscription, final String serverDate) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.recordSynchronizedCall(pkTemp,pkCategory,pkSubscription,serverDate,_connection);
      return null;
    });
  }

  static Object recordSynchronizedCall(final Integer pkTemp, final Integer pkCategory,
      final Integer pkSubscription, final String serverDate, final SQLiteConnection _connection) {
    // The key swap and flag clear apply only where both the old key and the subscription match. A
    // null pkSubscription makes fk_subscription = NULL never true, so nothing changes.
    final String _sql = "UPDATE table_categories SET server_insert = 0, server_update = 0, pk_category = ?, server_date = ? WHERE pk_category = ? AND fk_subscription = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCategory);
      }
      _argIndex = 2;
      if (serverDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, serverDate);
      }
      _argIndex = 3;
      if (pkTemp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkTemp);
      }
      _argIndex = 4;
      // Slot 4 binds the subscription that narrows the WHERE clause. Slots 1 to 3 have the same
      // meaning as in the three-argument form.
      if (pkSubscription == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkSubscription);
      }
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Moves every category to one subscription in a single write transaction.
  @Override
  public void updateSubscriptionFromServer(final Integer pkSubscription) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.updateSubscriptionCall(pkSubscription,_connection);
      return null;
    });
  }

  static Object updateSubscriptionCall(final Integer pkSubscription,
      final SQLiteConnection _connection) {
    // There is no WHERE clause, so every row, in any subscription, gets the same fk_subscription.
    // A null argument sets them all to NULL, after which the lookups filtered by fk_subscription =
    // ? cannot find any of them.
    final String _sql = "UPDATE table_categories SET fk_subscription = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkSubscription == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkSubscription);
      }
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Removes the rows that have no user key, in one write transaction.
  @Override
  public void deleteWithFkUserNull() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      DaoCategories_Impl.deleteWithFkUserNullCall(_connection);
      return null;
    });
  }

  static Object deleteWithFkUserNullCall(final SQLiteConnection _connection) {
    // IS NULL is needed here because fk_user = NULL is never true. Rows with any user key,
    // including 0, are kept.
    final String _sql = "DELETE FROM table_categories WHERE fk_user IS NULL";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // The arguments true and false request a read-only connection with no transaction. The boxed
  // result of existCall is unboxed on return.
  @Override
  public boolean exist(final Integer pkCategory) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final boolean _result = DaoCategories_Impl.existCall(pkCategory,_connection);
      return _result;
    });
  }

  static Boolean existCall(final Integer pkCategory, final SQLiteConnection _connection) {
    // EXISTS always returns exactly one row holding 1 or 0, so the else branch below is only a
    // fallback. A null key binds NULL, matches nothing and yields false.
    final String _sql = "SELECT EXISTS (SELECT * FROM table_categories WHERE pk_category=?)";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCategory);
      }
      final boolean _result;
      if (_stmt.step()) {
        final int _tmp;
        _tmp = (int) (_stmt.getLong(0));
        // Any non-zero value counts as true, so the boolean depends only on whether the inner
        // SELECT found a row.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Looks up one category by key on a read-only connection. The result is null when no row
  // matches.
  @Override
  public EntityCategory get(final Integer pkCategory) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final EntityCategory _result = DaoCategories_Impl.getByPkCall(pkCategory,_connection);
      return _result;
    });
  }

  // Column indexes are looked up by name before the first step. A renamed or missing column
  // therefore throws at once instead of filling the entity with the wrong values.
  static EntityCategory getByPkCall(final Integer pkCategory, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories WHERE pk_category = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCategory);
      }
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final EntityCategory _result;
      // Only the first row is read. A key that does not exist, or a null key, leaves _result null.
      if (_stmt.step()) {
        _result = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _result.setPk_category(null);
        } else {
          // The stored 64-bit integer is narrowed to int by the cast, and the other integer
          // columns below are narrowed the same way.
          _result.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _result.setSign(null);
        } else {
          _result.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _result.setIcon_name(null);
        } else {
          _result.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _result.setColor_hex(null);
        } else {
          _result.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        // shown and deleted are read with no isNull check. In SQLite a NULL in either column reads
        // as 0 through getLong, and the server flags below behave the same way.
        _result.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _result.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _result.setFk_subscription(null);
        } else {
          _result.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _result.setFk_user(null);
        } else {
          _result.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _result.setServer_date(null);
        } else {
          _result.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Looks up one category by its exact name on a read-only connection.
  @Override
  public EntityCategory get(final String name) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final EntityCategory _result = DaoCategories_Impl.getByNameCall(name,_connection);
      return _result;
    });
  }

  // The name is compared with =, which is exact and case-sensitive under SQLite's default
  // collation. If several rows share a name, only the first one stepped is returned, and with no
  // ORDER BY the choice is not fixed. A null name matches nothing and gives null.
  static EntityCategory getByNameCall(final String name, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories WHERE name = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, name);
      }
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final EntityCategory _result;
      if (_stmt.step()) {
        _result = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _result.setPk_category(null);
        } else {
          _result.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _result.setSign(null);
        } else {
          _result.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _result.setIcon_name(null);
        } else {
          _result.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _result.setColor_hex(null);
        } else {
          _result.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _result.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _result.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _result.setFk_subscription(null);
        } else {
          _result.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _result.setFk_user(null);
        } else {
          _result.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _result.setServer_date(null);
        } else {
          _result.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Looks up one category by key and by its deleted value on a read-only connection.
  @Override
  public EntityCategory get(final Integer pkCategory, final int deleted) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final EntityCategory _result = DaoCategories_Impl.getByPkAndDeletedCall(pkCategory,deleted,_connection);
      return _result;
    });
  }

  // The row is returned only when its deleted column equals the given value. For key 4 with
  // deleted 0, a row whose deleted is 1 yields null, the same result as a missing key.
  public static EntityCategory getByPkAndDeletedCall(final Integer pkCategory, final int deleted,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories WHERE pk_category = ? AND deleted = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkCategory == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkCategory);
      }
      _argIndex = 2;
      // deleted is a primitive, so it is always bound as a number and never as NULL.
      _stmt.bindLong(_argIndex, deleted);
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final EntityCategory _result;
      if (_stmt.step()) {
        _result = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _result.setPk_category(null);
        } else {
          _result.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _result.setSign(null);
        } else {
          _result.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _result.setIcon_name(null);
        } else {
          _result.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _result.setColor_hex(null);
        } else {
          _result.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _result.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _result.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _result.setFk_subscription(null);
        } else {
          _result.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _result.setFk_user(null);
        } else {
          _result.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _result.setServer_date(null);
        } else {
          _result.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Looks up a category by name, sign and subscription together on a read-only connection.
  @Override
  public EntityCategory get(final String name, final String sign,
      final Integer pkSubscription) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final EntityCategory _result = DaoCategories_Impl.getByNameSignSubscriptionCall(name,sign,pkSubscription,_connection);
      return _result;
    });
  }

  // All three values must match. Any null argument makes its comparison never true, so the result
  // is null. If several rows match, only the first one stepped is returned.
  public static EntityCategory getByNameSignSubscriptionCall(final String name, final String sign,
      final Integer pkSubscription, final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories WHERE name = ? AND sign = ? AND fk_subscription = ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, name);
      }
      _argIndex = 2;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 3;
      if (pkSubscription == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkSubscription);
      }
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final EntityCategory _result;
      if (_stmt.step()) {
        _result = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _result.setPk_category(null);
        } else {
          _result.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _result.setSign(null);
        } else {
          _result.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _result.setIcon_name(null);
        } else {
          _result.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _result.setColor_hex(null);
        } else {
          _result.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _result.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _result.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _result.setFk_subscription(null);
        } else {
          _result.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _result.setFk_user(null);
        } else {
          _result.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _result.setServer_date(null);
        } else {
          _result.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _result.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _result.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Counts rows on a read-only connection. The boxed Integer is unboxed on return.
  @Override
  public int getCount() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final Integer _result = DaoCategories_Impl.countCall(_connection);
      return _result;
    });
  }

  // COUNT(pk_category) skips rows whose key is NULL, unlike the COUNT(*) used by the two sync
  // counts. An empty table gives 0.
  static Integer countCall(final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(pk_category) from table_categories";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final Integer _result;
      // An aggregate query always yields one row, so the else branch that returns 0 is only a
      // fallback.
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
  }

  // Counts rows whose sync is finished, on a read-only connection.
  @Override
  public int getCountSyncConfirmed() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final Integer _result = DaoCategories_Impl.countSyncConfirmedCall(_connection);
      return _result;
    });
  }

  // A row counts as confirmed only when both flags are 0. This is the state that
  // recordSynchronized leaves behind.
  static Integer countSyncConfirmedCall(final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(*) FROM table_categories WHERE server_insert = 0 AND server_update = 0";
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
  }

  // Counts rows still waiting to be sent, on a read-only connection.
  @Override
  public int getCountSyncPending() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final Integer _result = DaoCategories_Impl.countSyncPendingCall(_connection);
      return _result;
    });
  }

  // A row is pending when either flag is 1, so a row with server_insert 1 and server_update 0 is
  // pending. Pending and confirmed add up to the COUNT(*) total only while both flags hold 0 or 1.
  static Integer countSyncPendingCall(final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(*) FROM table_categories WHERE server_insert = 1 OR server_update = 1";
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
  }

  // Returns the largest key in the table, read on a read-only connection.
  @Override
  public int getPkMax() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final Integer _result = DaoCategories_Impl.pkMaxCall(_connection);
      return _result;
    });
  }

  // On an empty table MAX gives one row holding NULL. getLong reads that NULL as 0, so the result
  // is 0. With keys 3, 8 and 5 the result is 8.
  static Integer pkMaxCall(final SQLiteConnection _connection) {
    final String _sql = "SELECT MAX(pk_category) FROM table_categories";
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
  }

  // Returns all categories on a read-only connection.
  @Override
  public List<EntityCategory> getList() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<EntityCategory> _result = DaoCategories_Impl.getAllCall(_connection);
      return _result;
    });
  }

  // Returns every row, including deleted and hidden ones, ordered by name. An empty table gives an
  // empty list, never null.
  static List getAllCall(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories ORDER BY name";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityCategory> _result = new ArrayList<EntityCategory>();
      // Each step moves to the next row and returns false after the last one, which ends the loop.
      // Every row becomes a new EntityCategory added in the order of the query.
      while (_stmt.step()) {
        final EntityCategory _item;
        _item = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _item.setPk_category(null);
        } else {
          _item.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item.setSign(null);
        } else {
          _item.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _item.setIcon_name(null);
        } else {
          _item.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _item.setColor_hex(null);
        } else {
          _item.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item.setServer_date(null);
        } else {
          _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns the visible or hidden categories of one sign within one subscription, on a read-only
  // connection.
  @Override
  public List<EntityCategory> getList(final Integer pkSubscription, final String sign,
      final int shown) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<EntityCategory> _result = DaoCategories_Impl.getListBySignCall(pkSubscription,sign,shown,_connection);
      return _result;
    });
  }

  // Parameter order differs from binding order: sign takes slot 1 and pkSubscription slot 2, as
  // the SQL lists them. deleted is fixed at 0, so rows marked deleted never appear. A null sign or
  // subscription yields an empty list.
  static List getListBySignCall(final Integer pkSubscription, final String sign, final int shown,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories WHERE sign = ? AND fk_subscription=? AND deleted = 0 AND shown = ? ORDER BY name";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      _argIndex = 2;
      if (pkSubscription == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkSubscription);
      }
      _argIndex = 3;
      // shown is compared for equality. Passing 1 keeps only rows whose shown column is exactly 1.
      _stmt.bindLong(_argIndex, shown);
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityCategory> _result = new ArrayList<EntityCategory>();
      while (_stmt.step()) {
        final EntityCategory _item;
        _item = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _item.setPk_category(null);
        } else {
          _item.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item.setSign(null);
        } else {
          _item.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _item.setIcon_name(null);
        } else {
          _item.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _item.setColor_hex(null);
        } else {
          _item.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item.setServer_date(null);
        } else {
          _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns every category of one subscription on a read-only connection.
  @Override
  public List<EntityCategory> getList(final Integer pkSubscription) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<EntityCategory> _result = DaoCategories_Impl.getListBySubscriptionCall(pkSubscription,_connection);
      return _result;
    });
  }

  // Filters by subscription only, so deleted and hidden rows are included, ordered by name. A null
  // subscription returns an empty list because fk_subscription = NULL is never true.
  static List getListBySubscriptionCall(final Integer pkSubscription,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories WHERE fk_subscription = ? ORDER BY name";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (pkSubscription == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, pkSubscription);
      }
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityCategory> _result = new ArrayList<EntityCategory>();
      while (_stmt.step()) {
        final EntityCategory _item;
        _item = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _item.setPk_category(null);
        } else {
          _item.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item.setSign(null);
        } else {
          _item.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _item.setIcon_name(null);
        } else {
          _item.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _item.setColor_hex(null);
        } else {
          _item.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item.setServer_date(null);
        } else {
          _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // The SQL is built on the calling thread before performBlocking. Its placeholder count is fixed
  // from ids.size() at this point, so the list must keep that size until the helper has bound it.
  @Override
  public List<EntityCategory> getList(final List<Integer> ids) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM table_categories WHERE pk_category IN(");
    // A null list still gets one placeholder. The helper binds that placeholder to NULL, so the
    // query returns an empty list.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<EntityCategory> _result = DaoCategories_Impl.getListByIdsCall(_sql,ids,_connection);
      return _result;
    });
  }

  // The SQL arrives already built, and its placeholder count must equal the number of elements
  // bound here. With no ORDER BY, rows come back in the order SQLite scans them, and a repeated id
  // does not repeat a row.
  static List getListByIdsCall(final String _sql, final List ids,
      final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (ids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        Iterator _iterator = ids.iterator();
        while (_iterator.hasNext()) {
          // Each element is cast to Integer because the list is raw. An element of any other type
          // throws ClassCastException.
          Integer _item = (Integer) _iterator.next();
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityCategory> _result = new ArrayList<EntityCategory>();
      while (_stmt.step()) {
        final EntityCategory _item_1;
        _item_1 = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _item_1.setPk_category(null);
        } else {
          _item_1.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _item_1.setName(null);
        } else {
          _item_1.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item_1.setSign(null);
        } else {
          _item_1.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _item_1.setIcon_name(null);
        } else {
          _item_1.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _item_1.setColor_hex(null);
        } else {
          _item_1.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _item_1.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item_1.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item_1.setFk_subscription(null);
        } else {
          _item_1.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item_1.setFk_user(null);
        } else {
          _item_1.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item_1.setServer_date(null);
        } else {
          _item_1.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _item_1.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item_1.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns the rows flagged as new on a read-only connection.
  @Override
  public List<EntityCategory> getListSyncInsert() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<EntityCategory> _result = DaoCategories_Impl.getListSyncInsertCall(_connection);
      return _result;
    });
  }

  // Selects every row with server_insert 1, with no filter on deleted, shown or subscription and
  // no ORDER BY. After prepareToSync this is the whole table.
  static List getListSyncInsertCall(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories WHERE server_insert = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityCategory> _result = new ArrayList<EntityCategory>();
      while (_stmt.step()) {
        final EntityCategory _item;
        _item = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _item.setPk_category(null);
        } else {
          _item.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item.setSign(null);
        } else {
          _item.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _item.setIcon_name(null);
        } else {
          _item.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _item.setColor_hex(null);
        } else {
          _item.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item.setServer_date(null);
        } else {
          _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns the rows flagged as changed on a read-only connection.
  @Override
  public List<EntityCategory> getListSyncUpdate() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<EntityCategory> _result = DaoCategories_Impl.getListSyncUpdateCall(_connection);
      return _result;
    });
  }

  // A row flagged for both insert and update appears here and in getListSyncInsert alike. After
  // prepareToSync both lists therefore hold every row.
  static List getListSyncUpdateCall(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM table_categories WHERE server_update = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfPkCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pk_category");
      final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
      final int _columnIndexOfSign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sign");
      final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_name");
      final int _columnIndexOfColorHex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_hex");
      final int _columnIndexOfShown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shown");
      final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
      final int _columnIndexOfFkSubscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_subscription");
      final int _columnIndexOfFkUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fk_user");
      final int _columnIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_date");
      final int _columnIndexOfServerInsert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_insert");
      final int _columnIndexOfServerUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_update");
      final List<EntityCategory> _result = new ArrayList<EntityCategory>();
      while (_stmt.step()) {
        final EntityCategory _item;
        _item = new EntityCategory();
        if (_stmt.isNull(_columnIndexOfPkCategory)) {
          _item.setPk_category(null);
        } else {
          _item.setPk_category((int) (_stmt.getLong(_columnIndexOfPkCategory)));
        }
        if (_stmt.isNull(_columnIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_stmt.getText(_columnIndexOfName));
        }
        if (_stmt.isNull(_columnIndexOfSign)) {
          _item.setSign(null);
        } else {
          _item.setSign(_stmt.getText(_columnIndexOfSign));
        }
        if (_stmt.isNull(_columnIndexOfIconName)) {
          _item.setIcon_name(null);
        } else {
          _item.setIcon_name(_stmt.getText(_columnIndexOfIconName));
        }
        if (_stmt.isNull(_columnIndexOfColorHex)) {
          _item.setColor_hex(null);
        } else {
          _item.setColor_hex(_stmt.getText(_columnIndexOfColorHex));
        }
        _item.setShown((int) (_stmt.getLong(_columnIndexOfShown)));
        _item.setDeleted((int) (_stmt.getLong(_columnIndexOfDeleted)));
        if (_stmt.isNull(_columnIndexOfFkSubscription)) {
          _item.setFk_subscription(null);
        } else {
          _item.setFk_subscription((int) (_stmt.getLong(_columnIndexOfFkSubscription)));
        }
        if (_stmt.isNull(_columnIndexOfFkUser)) {
          _item.setFk_user(null);
        } else {
          _item.setFk_user((int) (_stmt.getLong(_columnIndexOfFkUser)));
        }
        if (_stmt.isNull(_columnIndexOfServerDate)) {
          _item.setServer_date(null);
        } else {
          _item.setServer_date(_stmt.getText(_columnIndexOfServerDate));
        }
        _item.setServer_insert((int) (_stmt.getLong(_columnIndexOfServerInsert)));
        _item.setServer_update((int) (_stmt.getLong(_columnIndexOfServerUpdate)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns the keys of the visible categories of one sign on a read-only connection.
  @Override
  public List<Integer> getListPksBySign(final String sign) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final List<Integer> _result = DaoCategories_Impl.getPksBySignCall(sign,_connection);
      return _result;
    });
  }

  // Only the key column is read, for visible rows of the given sign, ordered by name. No filter is
  // applied on subscription or deleted. A null sign gives an empty list.
  static List getPksBySignCall(final String sign, final SQLiteConnection _connection) {
    final String _sql = "SELECT pk_category FROM table_categories WHERE sign = ? AND shown = 1 ORDER BY name";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (sign == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, sign);
      }
      final List<Integer> _result = new ArrayList<Integer>();
      while (_stmt.step()) {
        final Integer _item;
        // A NULL key is added to the list as null and not skipped, so the list length equals the
        // number of matching rows.
        if (_stmt.isNull(0)) {
          _item = null;
        } else {
          _item = (int) (_stmt.getLong(0));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns an empty list, so no type converters are needed; every column maps directly to text or
  // an integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the insert adapter for a single entity on the connection opened by performBlocking. The
  // null return only satisfies the Object-returning bridge.
  private Object insertTransaction(final EntityCategory category, final SQLiteConnection _connection) {
    __insertAdapterOfEntityCategory.insert(_connection, category);
    return null;
  }

  // Binds and runs the INSERT for each element in turn on the same connection. The transaction
  // opened by insertAll covers all of them.
  private Object insertAllTransaction(final List<EntityCategory> categoryList,
      final SQLiteConnection _connection) {
    __insertAdapterOfEntityCategory.insert(_connection, categoryList);
    return null;
  }

  // Deletes each entity by its key on the same connection. An entity with a null key is still
  // processed but removes nothing.
  private Object deleteAllTransaction(final List<EntityCategory> categoryList,
      final SQLiteConnection _connection) {
    __deleteAdapterOfEntityCategory.handleMultiple(_connection, categoryList);
    return null;
  }

  // Runs the update adapter for one entity, matching on its key. An unknown key changes nothing
  // and raises no error.
  private Object updateTransaction(final EntityCategory category, final SQLiteConnection _connection) {
    __updateAdapterOfEntityCategory.handle(_connection, category);
    return null;
  }

  // Runs the UPDATE once per element on the same connection, inside the transaction opened by
  // updateAll.
  private Object updateAllTransaction(final List<EntityCategory> categoryList,
      final SQLiteConnection _connection) {
    __updateAdapterOfEntityCategory.handleMultiple(_connection, categoryList);
    return null;
  }
}
